// Stand-in for Lottie's Keyframe as R8 renamed it (buffers.BufferData).
package buffers

class BufferData
