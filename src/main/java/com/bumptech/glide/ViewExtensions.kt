package com.bumptech.glide

import android.app.Activity
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

/**
 * The app's click and navigation helpers (not Glide's).
 */
object ViewExtensions {
    /** Runs action on each click of view. */
    fun setOnClick(view: View, action: () -> Any?) {
        view.setOnClickListener { action() }
    }

    /** Navigates to target, first dropping from (and all above it) from the back stack. */
    fun navigatePoppingUpTo(fragment: Fragment, from: Int, target: Int, args: Bundle?) {
        val options = NavOptions.Builder().setPopUpTo(from, true).setLaunchSingleTop(true).build()
        NavHostFragment.findNavController(fragment).navigate(target, args, options)
    }

    /** Navigates to the destination or action id. */
    fun navigate(fragment: Fragment, target: Int, args: Bundle?) {
        NavHostFragment.findNavController(fragment).navigate(target, args)
    }

    fun navigate(fragment: Fragment, target: Int) = navigate(fragment, target, null)

    /** Goes back to destination (dropping it too when inclusive), or opens it when it is not on the stack. */
    fun popBackToOrNavigate(fragment: Fragment, destination: Int, inclusive: Boolean, args: Bundle?) {
        val controller = NavHostFragment.findNavController(fragment)
        if (!controller.popBackStack(destination, inclusive)) controller.navigate(destination, args)
    }

    /** Leaves the current screen. */
    fun popBackStack(fragment: Fragment) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }

    fun navigateUp(fragment: Fragment) {
        NavHostFragment.findNavController(fragment).navigateUp()
    }

    /** Hides the soft keyboard. */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Paints the text of view with a left-to-right gradient from startColor to endColor. */
    fun setTextGradient(view: TextView, startColor: Int, endColor: Int) {
        val width = view.paint.measureText(view.text.toString()).coerceAtLeast(1f)
        view.paint.shader =
            LinearGradient(0f, 0f, width, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        view.invalidate()
    }
}
