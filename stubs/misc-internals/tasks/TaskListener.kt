// Stand-in for a marker interface R8 folded into CipherCodecHelper (tasks.TaskListener).
package tasks

interface TaskListener
