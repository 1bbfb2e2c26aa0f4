/*
 * Wraps one of three function types as an androidx Observer and hands each onChanged value to the
 * wrapped function. The constructor overload sets the type code, and onChanged,
 * getFunctionDelegate, equals and hashCode all branch on it. Equality rests on the wrapped
 * function, so two wrappers around the same function compare equal and hash alike.
 */
package app.navigation.fragment

import androidx.lifecycle.Observer
import app.settings.SettingsCallback
import app.splash.SplashAdCallback
import kotlin.jvm.internal.FunctionAdapter

// Adapts one of three function types to an Observer; `type` records which one was given.
class FunctionObserver : Observer<Any?>, FunctionAdapter {
    val type: Int
    /**
     * Set once by the constructor together with the type code, which is what keeps the later casts
     * matching.
     */
    val function: Function1<*, *>

    constructor(function: ObserverFunction) {
        this.type = 0
        this.function = function
    }

    constructor(function: SettingsCallback) {
        this.type = 1
        this.function = function
    }

    constructor(function: SplashAdCallback) {
        this.type = 2
        this.function = function
    }

    /**
     * Type 2 casts the value to Boolean, so a null or non-Boolean value makes the cast throw;
     * types 0 and 1 pass the value through unchanged.
     */
    override fun onChanged(value: Any?) {
        when (this.type) {
            0 -> (this.function as ObserverFunction).invoke(value)
            1 -> (this.function as SettingsCallback).invoke(value)
            else -> (this.function as SplashAdCallback).invoke(value as Boolean)
        }
    }

    /**
     * Every branch returns the same function object; the casts only check it against the recorded
     * type.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (this.type) {
            0 -> {
                this.function as ObserverFunction
            }
            1 -> {
                this.function as SettingsCallback
            }
            else -> {
                this.function as SplashAdCallback
            }
        }
    }

    /**
     * Accepts any Observer that is also a FunctionAdapter with an equal delegate, whatever its
     * type code; every branch runs the same test.
     */
    override fun equals(other: Any?): Boolean {
        return when (this.type) {
            0 -> {
                other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            }
            1 -> {
                other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            }
            else -> {
                other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            }
        }
    }

    /**
     * Hashes the wrapped function itself, which keeps hashCode consistent with equals comparing
     * delegates.
     */
    override fun hashCode(): Int {
        return when (this.type) {
            0 -> {
                this.function.hashCode()
            }
            1 -> {
                this.function.hashCode()
            }
            else -> {
                this.function.hashCode()
            }
        }
    }
}

/** A plain one-argument observer function. */
typealias ObserverFunction = (Any?) -> Unit
