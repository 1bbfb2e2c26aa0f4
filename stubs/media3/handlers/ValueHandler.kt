// Stand-in for a one-value callback interface R8 folded into the crashlytics-package merged lambda
// (package handlers); no registry serves it under this name.
package handlers

fun interface ValueHandler {
    fun accept(value: Any?)
}
