package app.ui.fragment

import kotlin.jvm.internal.Ref

/**
 * A choice button of the feedback dialogs: stores the choice that kind stands for in selection,
 * which the submit action reads.
 */
class ClickListenerFactory(private val selection: Ref.ObjectRef<String>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        selection.element = CHOICES[kind]
    }

    private companion object {
        val CHOICES = listOf(
            "WiFi", "MobileData", "ConnectionDrop", "Difficulty", "SlowConnection", "SSTP", "VMess", "VLESS",
        )
    }
}
