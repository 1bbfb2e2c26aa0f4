/*
 * Runs one of sixteen no-argument actions chosen by an integer code, taking its inputs from three
 * untyped slots that each branch casts to the types it needs. invoke returns Unit from most
 * branches, the called function's result for codes 1 to 3, and the opened helper for code 4. The
 * branches walk a navigator state's entries, call into Fl and e_2, open through a guarded routine,
 * refresh server lists, handle server picks in four adapter layouts, and pair dialog dismissals
 * with listener calls. Any code outside 0 to 14 takes the last branch, so a code paired with the
 * wrong slot types fails at a cast.
 */
package app.navigation.fragment

import app.R
import app.databinding.CompactServerBinding
import app.databinding.VpnServerItemBinding
import app.databinding.RecyclerLayoutBinding
import app.connect.ConfirmCallback
import app.model.ServerModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryServerModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.GroupedServerItem
import app.server.picker.ServerAdapter
import app.server.picker.ServerListAdapter
import app.ui.account.AccountActionListener
import app.ui.account.RevokeSessionAction
import app.utils.ViewUtils
import com.bumptech.glide.AppPreferences
import com.bumptech.glide.VpnStateHelper
import ui.servers.ServerClickHandler
import ui.servers.ServerListFragment
import ui.servers.ServerSearchFragment
import android.app.Dialog
import android.os.CountDownTimer
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.inmobi.media.Eg
import com.inmobi.media.Fl
import com.inmobi.media.M0_2
import com.inmobi.media.e_2
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef
import org.xmlpull.v1.XmlPullParser
import kotlinx.coroutines.flow.StateFlow

// One callback class for several call sites; `type` selects which one runs.
class SwitchedCallback(
    val first: Any?, val second: Any?,
    val third: Any?, val type: Int
) :
    Function0<Any?> {

    /**
     * Builds a code-0 callback: the navigator state fills the first slot, the navigator the second
     * and the fragment the third.
     */
    constructor(
        entry: H1.k_2,
        navigatorState: H1.o_2,
        navigator: FragmentNavigator,
        fragment: Fragment
    ) : this(navigatorState, navigator, fragment, 0)

    override fun invoke(): Any? {
        return when (this.type) {
            0 -> {
                val navigatorState: H1.o_2 = this.first as H1.o_2
                // The current value of f.b is read once when the loop starts, and each entry is
                // passed to the state's c in iteration order.
                for (navBackStackEntry in (navigatorState.f.b as StateFlow<*>).value as Iterable<H1.k_2>) {
                    // The fragment in the third slot appears only in this verbose log, written
                    // only when FragmentNavigator logging is on.
                    if (FragmentNavigator.isLoggingEnabled()) {
                        Log.v("FragmentNavigator", "Marking transition complete for entry " + navBackStackEntry + " due to fragment " + (this.third as Fragment) + " viewmodel being cleared")
                    }
                    navigatorState.c(navBackStackEntry)
                }
                Unit
            }
            // Codes 1 and 2 call Fl.a with the same first two slots; the third slot's type, an
            // ArrayList or an ObjectRef, selects the overload.
            1 -> Fl.a(this.first as XmlPullParser, this.second as Fl, this.third as ArrayList<*>)
            2 -> Fl.a(this.first as XmlPullParser, this.second as Fl, this.third as ObjectRef<*>)
            // Returns whatever e_2.a returns, passing the function, the M0_2 and the Eg from the
            // slots in that order.
            3 -> e_2.a(
                this.first as Function0<*>,
                this.second as M0_2,
                this.third as Eg
            )
            4 -> {
                val roomDatabase: T1.x_2 = this.first as T1.x_2
                // Here c is set true only around the x_2.a call below and is cleared on both
                // exits, so a nested invoke from inside that call hits this check.
                if (roomDatabase.c) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val driver: b2.b_2 =
                    (this.second as K5.h_2).c as b2.b_2
                val name = this.third as String
                // The third slot names what is opened, and the resulting helper is returned on
                // both paths below.
                val openHelper: b2.a_2 = driver.open(name)
                if (roomDatabase.b) {
                    T1.x_2.f(openHelper)
                    // Sets SQLite's synchronous mode to FULL unless d's g is WRITE_AHEAD_LOGGING,
                    // in which case it sets NORMAL.
                    if ((roomDatabase.d as T1.a_2).g !== T1.A_2.WRITE_AHEAD_LOGGING) {
                        rb.d_2.o(openHelper, "PRAGMA synchronous = FULL")
                    } else {
                        rb.d_2.o(openHelper, "PRAGMA synchronous = NORMAL")
                    }
                    (roomDatabase.e as T1.J_2).d(openHelper)
                } else {
                    try {
                        roomDatabase.c = true
                        T1.x_2.a(roomDatabase, openHelper)
                        roomDatabase.c = false
                    } catch (th: Throwable) {
                        // Clearing the flag before rethrowing lets a later call try again instead
                        // of hitting the recursion exception.
                        roomDatabase.c = false
                        throw th as Throwable
                    }
                }
                openHelper
            }
            // Passes the query string and grouped results to the search fragment; code 6 does the
            // same for the country list fragment.
            5 -> {
                (this.first as ServerSearchFragment).updateServerList(
                    this.second as String,
                    this.third as List<GroupedServerItem>
                )
                Unit
            }
            6 -> {
                (this.first as ServerListFragment).updateServerList(
                    this.second as String,
                    this.third as List<CountryServerModel>
                )
                Unit
            }
            7 -> {
                // Compares the stored selected server with the clicked one by ip address and by
                // port, each run through Y0 and compared as strings. Example: the same ip and port
                // while connected shows msg_instance_selected and skips the listener, while a
                // different port, or no connection, passes the clicked server to
                // serverSelectListener.
                if (za.q_2.Y0(
                        AppPreferences.selectedServer().ipaddress
                    ).toString() == za.q_2.Y0(
                        (this.first as ServerModel).ipaddress
                    ).toString()
                    && za.q_2.Y0(
                        AppPreferences.selectedServer().port
                    ).toString() == za.q_2.Y0(
                        ((this.first as ServerModel).port)
                    ).toString()
                ) {
                    // Only a repeat pick of the server while connected is blocked; picking it
                    // again while disconnected still reaches the listener.
                    if (VpnStateHelper.isConnected()) {
                        ViewUtils.showMessage(
                            ((this.second as RecyclerLayoutBinding).layout).context,
                            (this.second as RecyclerLayoutBinding).layout.context.getString(
                                R.string.msg_instance_selected
                            )
                        )
                    } else {
                        ((this.third as ServerAdapter).serverSelectListener).invoke(
                            this.first as ServerModel
                        )
                    }
                } else {
                    ((this.third as ServerAdapter).serverSelectListener).invoke(
                        this.first as ServerModel
                    )
                }
                Unit
            }
            8 -> {
                // Same rule as code 7, with the message context taken from the compact binding's
                // variant view.
                if (za.q_2.Y0(
                        AppPreferences.selectedServer().ipaddress
                    ).toString() == za.q_2.Y0(
                        ((this.first as ServerModel).ipaddress)
                    ).toString()
                    && za.q_2.Y0(
                        AppPreferences.selectedServer().port
                    ).toString() == za.q_2.Y0(
                        ((this.first as ServerModel).port)
                    ).toString()
                ) {
                    if (VpnStateHelper.isConnected()) {
                        ViewUtils.showMessage(
                            (this.second as CompactServerBinding).variant.context,
                            (this.second as CompactServerBinding).variant.context.getString(
                                R.string.msg_instance_selected
                            )
                        )
                    } else {
                        ((this.third as ServerAdapter).serverSelectListener).invoke(
                            this.first as ServerModel
                        )
                    }
                } else {
                    ((this.third as ServerAdapter).serverSelectListener).invoke(
                        this.first as ServerModel
                    )
                }
                Unit
            }
            9 -> {
                // Same rule for a ServerListAdapter, where selectionCallback is cast to
                // ServerClickHandler before it is invoked.
                if (za.q_2.Y0(
                        AppPreferences.selectedServer().ipaddress
                    ).toString() == za.q_2.Y0(
                        ((this.first as ServerModel).ipaddress)
                    ).toString()
                    && za.q_2.Y0(
                        AppPreferences.selectedServer().port
                    ).toString() == za.q_2.Y0(
                        ((this.first as ServerModel).port)
                    ).toString()
                ) {
                    if (VpnStateHelper.isConnected()) {
                        ViewUtils.showMessage(
                            ((this.second as CompactServerBinding).variant).context,
                            (this.second as CompactServerBinding).variant.context.getString(
                                R.string.msg_instance_selected
                            )
                        )
                    } else {
                        ((this.third as ServerListAdapter).selectionCallback as ServerClickHandler).invoke(
                            this.first as ServerModel
                        )
                    }
                } else {
                    ((this.third as ServerListAdapter).selectionCallback as ServerClickHandler).invoke(
                        this.first as ServerModel
                    )
                }
                Unit
            }
            10 -> {
                // Same rule again, with the message context taken from the container view cast to
                // ConstraintLayout.
                if (za.q_2.Y0(
                        AppPreferences.selectedServer().ipaddress
                    ).toString() == za.q_2.Y0(
                        ((this.first as ServerModel).ipaddress)
                    ).toString()
                    && za.q_2.Y0(
                        AppPreferences.selectedServer().port
                    ).toString() == za.q_2.Y0(
                        ((this.first as ServerModel).port)
                    ).toString()
                ) {
                    if (VpnStateHelper.isConnected()) {
                        ViewUtils.showMessage(
                            ((this.second as VpnServerItemBinding).container as ConstraintLayout).context,
                            ((this.second as VpnServerItemBinding).container as ConstraintLayout).context.getString(
                                R.string.msg_instance_selected
                            )
                        )
                    } else {
                        ((this.third as ServerListAdapter).selectionCallback).invoke(
                            this.first as ServerModel
                        )
                    }
                } else {
                    ((this.third as ServerListAdapter).selectionCallback).invoke(
                        this.first as ServerModel
                    )
                }
                Unit
            }
            // The dialog is dismissed first, the confirm callback runs next, and the timer is
            // cancelled only after the callback returns.
            11 -> {
                (this.first as Dialog).dismiss()
                (this.second as ConfirmCallback).invoke()
                (this.third as CountDownTimer).cancel()
                Unit
            }
            // When the flag is set, the callback gets true as its only argument and its return
            // value is discarded.
            12 -> {
                // The callback and dismissal happen only when the flag is set. Otherwise
                // nothing happens.
                if ((this.first as BooleanRef).element) {
                    (this.second as Function1<Boolean, Any?>).invoke(true)
                    (this.third as Dialog).dismiss()
                }
                Unit
            }
            13 -> {
                // The dialog is dismissed only if it is showing and the activity is neither
                // finishing nor destroyed, but the listener runs in every case. Example: a
                // finishing activity skips the dismiss yet still calls AccountActionListener.
                if ((this.first as Dialog).isShowing && !(this.second as FragmentActivity).isFinishing
                    && !(this.second as FragmentActivity).isDestroyed
                ) {
                    (this.first as Dialog).dismiss()
                }
                (this.third as AccountActionListener).invoke()
                Unit
            }
            14 -> {
                if ((this.first as Dialog).isShowing && !(this.second as FragmentActivity).isFinishing
                    && !(this.second as FragmentActivity).isDestroyed
                ) {
                    (this.first as Dialog).dismiss()
                }
                (this.third as AccountActionListener).invoke()
                Unit
            }
            else -> {
                // Handles code 15 and every other code outside 0 to 14 with the same dialog guard,
                // then runs RevokeSessionAction.
                if ((this.first as Dialog).isShowing && !(this.second as FragmentActivity).isFinishing
                    && !(this.second as FragmentActivity).isDestroyed
                ) {
                    (this.first as Dialog).dismiss()
                }
                (this.third as RevokeSessionAction).invoke()
                Unit
            }
        }
    }
}
