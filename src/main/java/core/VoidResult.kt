package core

/** What the dialog actions return when they have nothing to hand back: Kotlin's Unit. */
object VoidResult {
    @JvmField
    val VALUE = Unit
}
