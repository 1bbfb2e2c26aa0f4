/*
 * Dispatches many unrelated callbacks through one function type: switchCase picks the branch,
 * target and argument are fixed at construction, and arg0 is the value passed to invoke. Each
 * branch casts these three values to the types it expects, so a mismatched construction fails with
 * a ClassCastException only when it is invoked. The branches cover navigation options and
 * back-stack entries, UI updates after a selection, VPN shutdown and restart, and a batch insert
 * into servers_list. Most branches return Unit, but branches 2, 5 to 8 and 11 return a computed
 * value.
 */
package app.ui.handler

import app.analytics.AnalyticsHolder

import app.tree.ForwardingCallback

import callbacks.ConfigCallback

import app.state.AppState

import app.vpn.openvpn.OpenVpnBridge

import core.ServerListData

import database.DbConnection

import app.databinding.LayoutTextCardBinding

import com.google.android.material.bottomsheet.BottomSheetDialog

import app.feedback.FeedbackCallback


import app.utils.ViewUtils

import kotlinx.coroutines.CompletableDeferred

import lambdas.NavigationLambda

import navigation.AnimBuilder
import navigation.NavBackStackEntry
import navigation.NavControllerHolder
import navigation.NavDestination
import navigation.NavGraph
import navigation.NavOptions
import navigation.NavOptionsBuilder
import navigation.Navigator
import navigation.PopUpToBuilder

import presenters.DialogPresenter
import presenters.ToastPresenter

import app.data.ServersDatabase_Impl

import app.background.task.TaskRunnable

import app.dialogs.showLocationRequestSheet

import android.content.Context

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData

import com.github.shadowsocks.Core
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.pipeline.Field
import com.google.firebase.firestore.pipeline.evaluation.EvaluationContext
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ff
import com.inmobi.media.Hc
import com.inmobi.media.ci
import com.inmobi.media.gk
import com.inmobi.media.va
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.feedbac_fragment.FeedBackFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment

import de.blinkt.openvpn.core.OpenVPNService

import java.util.Locale

import kotlin.jvm.internal.Ref

import org.amnezia.awg.backend.GoBackend
import org.strongswan.android.logic.CharonVpnService
import com.bumptech.glide.AppPreferences
import com.bumptech.glide.RetryState

class SwitchLambda(
    val switchCase: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Any? {
    override fun invoke(arg0: Any?): Any? { return when (switchCase) {
        0 -> {
            (target as HandlerContext).handler.removeCallbacks(argument as TaskRunnable)
            Unit
        }
        1 -> {
            val navOptionsBuilder = arg0 as NavOptionsBuilder
            val animSetup = NavigationLambda(9)
            val animBuilder = AnimBuilder()
            // Both values start at -1, so only what the setup lambda assigns reaches the options;
            // the pop animations are forced to -1 below.
            animBuilder.enter = -1
            animBuilder.exit = -1
            animSetup.invoke(animBuilder)
            val options = navOptionsBuilder.builder
            options.enterAnim = animBuilder.enter
            options.exitAnim = animBuilder.exit
            options.popEnterAnim = -1
            options.popExitAnim = -1
            val destination = target as NavDestination
            // popUpTo is configured only for graph destinations; a plain destination keeps just
            // the animation settings.
            if (destination is NavGraph) {
                // Walks outward from the target graph, each next element coming from
                // NavigationLambda(12) until it yields null; if any element equals the parent of
                // the controller's current destination, invoke returns at once and no popUpTo is
                // set.
                val hierarchy = generateSequence(destination as Any, NavigationLambda(12)).iterator()
                // Skip popping when the current destination's parent lies in the target's hierarchy
                while (hierarchy.hasNext()) {
                    val current = hierarchy.next() as NavDestination
                    val currentDestination = (argument as NavControllerHolder).controller.currentDestination()
                    if (current == currentDestination?.parent) {
                        return Unit
                    }
                }
                val graph = (argument as NavControllerHolder).controller.graph()
                // The start id comes from the last element reached from the controller's graph via
                // NavigationLambda(13); the inclusive flag is whatever the setup lambda leaves in
                // a fresh PopUpToBuilder.
                val startId = (generateSequence(graph as Any, NavigationLambda(13)).last() as NavDestination).impl.id
                val popUpToSetup = NavigationLambda(10)
                navOptionsBuilder.popUpToId = startId
                val popUpToBuilder = PopUpToBuilder()
                popUpToSetup.invoke(popUpToBuilder)
                navOptionsBuilder.popUpToInclusive = popUpToBuilder.inclusive
            }
            Unit
        }
        2 -> {
            val backStackEntry = arg0 as NavBackStackEntry
            val destination = backStackEntry.destination
            // Yields null when the entry has no destination or the navigator returns null, and the
            // same entry when the navigator keeps the destination; otherwise it yields a new entry
            // for the returned destination, whose arguments are the original ones with that
            // destination's defaults added.
            var result: Any? = null
            if (destination != null) {
                val state = backStackEntry.state
                val navArgs = state.arguments()
                val navOptions = argument as NavOptions
                val navigator = target as Navigator
                val newDestination = navigator.navigate(destination, navArgs, navOptions)
                if (newDestination != null) {
                    result = if (newDestination == destination) {
                        backStackEntry
                    } else {
                        navigator.state().createBackStackEntry(newDestination, newDestination.addInDefaultArgs(state.arguments()))
                    }
                }
            }
            result
        }
        3 -> {
            (target as CompletableDeferred<Any?>).complete(null)
            Unit
        }
        4 -> {
            val list = arg0 as List<*>
            val fragment = target as FeedBackFragment
            val activity = fragment.activity
            // The sheet is shown only while the fragment is attached to an activity; otherwise the
            // list is dropped.
            if (activity != null) {
                activity.showLocationRequestSheet(
                    list,
                    argument as String,
                    FeedbackCallback(fragment, 12),
                    ForwardingCallback(21),
                )
            }
            Unit
        }
        // Cases 5 to 8 and 11 hand target, argument and arg0 to the static a of the named class
        // and return its result unchanged.
        5 ->
            Hc.a(target as Hc, argument as AdMetaInfo, arg0 as InMobiNative)
        6 ->
            Hc.a(target as Hc, argument as InMobiAdRequestStatus, arg0 as InMobiNative)
        7 ->
            Hc.a(target as Hc, argument as gk, arg0 as InMobiNative)
        8 ->
            va.a(target as va, argument as Ff, arg0 as ci)
        9 -> {
            val booleanValue = arg0 as Boolean
            val fragment = target as PremiumFragment
            // The event is logged only for a true value when the fragment was opened from the
            // splash; a logging exception is caught, so the disconnect below still runs.
            if (booleanValue && fragment.isFromSplash) {
                try {
                    val bundle = Bundle()
                    bundle.putString("splash_first_time_subscription", "splash_first_time_subscription")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("splash_first_time_subscription", bundle)
                } catch (e: Exception) {
                }
            }
            val context: Context = argument as Context
            // Stop whichever protocol is currently connected
            try {
                // The checks run in order and only the first match is stopped: OpenVPN, then a
                // selected server whose protocol is shadowsocks, then GoBackend's service, then an
                // IKEv2 connection reported by CharonVpnService; an exception ends the attempt
                // without blocking the restart below.
                if (OpenVPNService.K) {
                    OpenVpnBridge.disconnect()
                } else if (AppPreferences.selectedServer().protocol == "shadowsocks") {
                    Core.stopService()
                } else if (GoBackend.VpnService.k) {
                    val intent = Intent(context, GoBackend.VpnService::class.java)
                    intent.action = "disconnect_vpn"
                    context.startForegroundService(intent)
                } else if (CharonVpnService.isIkeV2Connected()) {
                    val intent = Intent(context, CharonVpnService::class.java)
                        .setAction("org.strongswan.android.CharonVpnService.DISCONNECT")
                    context.startForegroundService(intent)
                }
            } catch (e: Exception) {
            }
            try {
                // Restarts VPNActivity with the given flags, then finishes the fragment's activity
                // and those below it in the task with the same affinity; if the fragment is
                // detached, only the start happens.
                val intent = Intent(context, VPNActivity::class.java)
                intent.setFlags(335577088)
                context.startActivity(intent)
                fragment.activity?.finishAffinity()
            } catch (e: Exception) {
            }
            Unit
        }
        10 -> {
            // The relay's result, not arg0 itself, becomes the MediatorLiveData value, and
            // assigning value this way must happen on the main thread.
            val value = (argument as com.google.firebase.firestore.pipeline.evaluation.b_2).invoke(arg0)
            (target as MediatorLiveData<Any?>).value = value
            Unit
        }
        11 ->
            Field.a(target as Field, argument as EvaluationContext, arg0 as MutableDocument)
        // The callback receives the chosen server before the sheet is dismissed.
        12 -> {
            (target as ConfigCallback).invoke(arg0 as ServerListData)
            (argument as BottomSheetDialog).dismiss()
            Unit
        }
        13 -> {
            val country = arg0 as CountryModel
            // The name goes both into the caller's shared Ref and into the first text view, so the
            // caller can read the last selection after this returns.
            val value = country.name
            (target as Ref.ObjectRef<String>).element = value
            val binding = argument as LayoutTextCardBinding
            (binding.firstView as MaterialTextView).text = value
            val flagView = binding.secondView as ImageView
            // Locale.ROOT keeps the lowercasing independent of the device language, e.g. code US
            // becomes us even under a Turkish locale.
            val code = country.code.lowercase(Locale.ROOT)
            ViewUtils.loadFlag(code, flagView)
            Unit
        }
        14 -> {
            // Forwards the country to the wrapped SwitchLambda, which runs its own case, then
            // dismisses the sheet.
            val country = arg0 as CountryModel
            (target as SwitchLambda).invoke(country)
            (argument as BottomSheetDialog).dismiss()
            Unit
        }
        15 -> {
            val vpnConnect = arg0 as Boolean
            // The dialog is requested before the boolean is passed on; case 16 follows the same
            // order with a toast.
            DialogPresenter.show(target as FragmentActivity, AppState.dialogText)
            (argument as com.google.firebase.firestore.pipeline.evaluation.ResultRelay).invoke(vpnConnect)
            Unit
        }
        16 -> {
            val isFreeSelected = arg0 as Boolean
            ToastPresenter.show(target as FragmentActivity, AppState.toastText)
            (argument as com.google.firebase.firestore.pipeline.evaluation.b_2).invoke(isFreeSelected)
            Unit
        }
        else -> {
            val connection = arg0 as DbConnection
            val adapter = (target as ServersDatabase_Impl).insertAdapter
            val entities = argument as ArrayList<*>
            // One statement serves the whole batch: its 27 columns match 27 placeholders, and
            // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of
            // failing.
            val statement = connection.prepare("INSERT OR REPLACE INTO `servers_list` (`id`,`countryName`,`city_name`,`flag`,`time_zone`,`lat`,`lng`,`ip_address`,`protocol`,`server_content`,`amnezia_content`,`type`,`user_name`,`password`,`server_type`,`ping`,`domain`,`port`,`encryption_method`,`excluded_protocols`,`shadow_socks_countries_list`,`ikev2_countries_list`,`total_users`,`allowed_users`,`remote_id`,`server_speed`,`cpu_usage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
            try {
                for (entity in entities) {
                    // Null entries are skipped; reset after each step lets the same statement bind
                    // the next entity.
                    if (entity != null) {
                        adapter.bind(statement, entity)
                        statement.step()
                        statement.reset()
                    }
                }
            } catch (e: Throwable) {
                // The statement goes to RetryState.closeFinally on both paths, with the failure
                // here or null on success; the failure is then rethrown.
                RetryState.closeFinally(statement, e)
                throw e
            }
            RetryState.closeFinally(statement, null)
            Unit
        }
    }
    }
}
