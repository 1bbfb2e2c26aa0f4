// Stand-in for Lottie's package-private KeyframesWrapper (R8 moved it into package graphics.listeners).
package graphics.listeners

import com.airbnb.lottie.value.Keyframe

interface KeyframesWrapper {
    fun isEmpty(): Boolean
    fun valueChanged(progress: Float): Boolean
    fun currentKeyframe(): Keyframe<*>
    fun startDelayProgress(): Float
    fun endProgress(): Float
    fun usesCachedValue(progress: Float): Boolean
}
