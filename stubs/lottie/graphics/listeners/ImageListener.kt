// Stand-in for Lottie's package-private KeyframesWrapper (R8 renamed it graphics.listeners.ImageListener).
package graphics.listeners

import buffers.BufferData

interface ImageListener {
    fun isEmpty(): Boolean
    fun valueChanged(progress: Float): Boolean
    fun currentKeyframe(): BufferData
    fun startDelayProgress(): Float
    fun endProgress(): Float
    fun usesCachedValue(progress: Float): Boolean
}
