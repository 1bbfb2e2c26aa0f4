// Stand-in for androidx.activity 1.8's ComponentActivity back-invoker hook (R8 renamed it
// navigation.BaseComponentActivity / BackDispatcher); the served activity 1.3.1 has none.
package navigation

/** The back-press dispatcher an activity registers with the platform back invoker. */
class BackDispatcher

open class BaseComponentActivity {
    companion object {
        @JvmStatic
        fun `_access$addObserverForBackInvoker`(activity: BaseComponentActivity, dispatcher: BackDispatcher) {
        }
    }
}
