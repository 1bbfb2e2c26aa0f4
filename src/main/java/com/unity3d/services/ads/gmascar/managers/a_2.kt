package com.unity3d.services.ads.gmascar.managers

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * App runnables that R8 merged into one class in this library package. Kind 13 focuses [target] (a
 * search field) and opens the keyboard for it; kinds 24 and 26 tell [target] (a callback waiting
 * for an interstitial) that no ad was shown.
 */
class a_2(private val kind: Int, private val activity: Activity, private val target: Any) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if (kind == 13) {
            val view = target as View
            view.requestFocus()
            (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // A plain JVM cast: Kotlin's cast to a function type refuses a callback that is also () -> Unit.
            (Function1::class.java as Class<(Boolean) -> Any?>).cast(target)(false)
        }
    }
}
