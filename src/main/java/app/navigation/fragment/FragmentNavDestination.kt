/*
 * Defines a navigation destination that carries a class name, read from XML attributes when the
 * destination is inflated. Equality, hashing and toString all include that name on top of the base
 * NavDestination's state.
 */
package app.navigation.fragment

import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.fragment.R
import android.content.Context
import android.util.AttributeSet

class FragmentNavDestination(fragmentNavigator: Navigator<*>) :
    NavDestination(fragmentNavigator) {
    /**
     * Stays null until onInflate finds the attribute or a caller sets it; null prints as "null"
     * and hashes as 0.
     */
    var className: String? = null

    override fun onInflate(context: Context, attributeSet: AttributeSet) {
        super.onInflate(context, attributeSet)
        val obtainAttributes = context.resources.obtainAttributes(
            attributeSet,
            R.styleable.FragmentNavigator
        )
        // Index 0 holds the destination's class name.
        val string = obtainAttributes.getString(0)
        // A missing attribute leaves any earlier value in place rather than clearing it.
        string?.let {
            this.className = it
        }
        // The typed array is recycled only after the last read from it.
        obtainAttributes.recycle()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other != null && other is FragmentNavDestination && super.equals(other) && (this.className == other.className)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(super.toString())
        sb.append(" class=")
        val str = this.className
        if (str == null) {
            sb.append("null")
        } else {
            sb.append(str)
        }
        return sb.toString()
    }

    override fun hashCode(): Int {
        // Example: a base hash of 10 with a null className gives 310; a non-null className adds
        // its String hash to that.
        var hashCode = super.hashCode() * 31
        val str = this.className
        return hashCode + (str?.hashCode() ?: 0)
    }
}
