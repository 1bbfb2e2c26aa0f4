/*
 * Packs many small callbacks into one function object: each instance holds an integer type, a
 * receiver and a data value, and invoke casts receiver and data to the classes that type expects
 * and runs the matching action. The actions cover copying text to the clipboard, forwarding list
 * clicks, toggling expanded rows in server lists, applying refreshed server lists, toggling hidden
 * apps, posting purchases, dismissing dialogs and collecting JSON name aliases. Nothing is checked
 * when an instance is built, so a type paired with a receiver or data of the wrong class fails
 * only when invoke runs, with a ClassCastException. Most branches return Unit; the rest return
 * whatever their last call yields.
 */
package app.ui.account

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import apps.AppListAdapter
import billing.BillingViewModel
import com.android.billingclient.api.Purchase
import com.bumptech.glide.AppPreferences
import com.google.android.material.button.MaterialButton
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Ao
import com.inmobi.media.q_2
import com.inmobi.media.sn
import com.inmobi.media.tn
import com.inmobi.media.u5_2
import com.inmobi.media.zo
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.AppInfo
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryServerModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.GroupedServerItem
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.RecommendedServers
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.LoginSessionsResponse
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.account.AccountFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.feedbac_fragment.FeedBackFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.server_selection_fragment.ServersFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment
import common.FeedbackResultCallback
import app.remoteconfig.ServerSortComparator
import androidx.core.content.ContextCompat
import app.connect.ConfirmCallback
import app.connectionsuccess.ConnectionSuccessActions
import core.ServerListData
import app.databinding.AccountBinding
import app.databinding.CategoryBinding
import app.databinding.LocationsBinding
import descriptors.EnumEntriesImpl
import app.vpn.connection.DialogAction
import app.ui.handler.SwitchLambda
import items.ItemClickHolder
import json.JsonNames
import json.Json
import language.LanguageAdapter
import language.LanguageViewHolder
import app.model.ServerModel
import results.ResultHandler
import schema.ClassDescriptor
import schema.DescriptorKind
import serialization.EnumEntriesCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationException
import app.server.picker.CountryItemViewHolder
import app.server.picker.GroupHolder
import app.server.picker.GroupedServerAdapter
import app.server.picker.ServerCountryAdapter
import app.server.picker.ServerGroupHolder
import ui.servers.AddNewServerListener
import ui.servers.ServerListActions
import ui.servers.ServerListFragment
import ui.servers.ServerSearchFragment
import app.state.AppState
import app.utils.ViewUtils
import validation.DescriptorValidator

/**
 * Runs one of several small callbacks, chosen by [type], on [receiver] with [data].
 */
class CallbackDispatcher(@JvmField val type: Int, @JvmField val receiver: Any?, @JvmField val data: Any?) :
    () -> Any? {

    /**
     * Stores handler as the receiver and result as the data for the chosen type; scope is accepted
     * but not kept.
     */
    constructor(handler: ResultHandler, result: OperationResult<*>, scope: CoroutineScope, type: Int) :
            this(type, handler, result)

    override fun invoke(): Any? {
        // A type outside 0 to 28, including a negative one, falls to the else branch, which also
        // sets AppState.dialogShown.
        return when (type) {
            0 -> {
                (receiver as AccountFragment).apply {
                    // context is null while the fragment is not attached; then nothing is copied
                    // and no toast is shown.
                    context?.let { ctx ->
                        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                            ClipData.newPlainText(
                                "CopiedText",
                                (data as AccountBinding).tvValue.text
                            )
                        )
                        // The toast text comes from the fragment's copied string, shown only after
                        // the clip has been set.
                        ViewUtils.showToast(ctx, getString(R.string.copied))
                    }
                }
                Unit
            }

            1 -> {
                (receiver as DevicesAdapter).apply {
                    // Only the session's id reaches onSessionSelected, not the whole SessionData.
                    onSessionSelected.invoke((data as LoginSessionsResponse.SessionData).id)
                }
                Unit
            }

            2 -> {
                // Types 2 and 6 to 9 pass receiver and data straight to a static call and return
                // its result unchanged.
                InMobiBanner.a(receiver as InMobiBanner, data as ByteArray)
            }

            3 -> {
                // A FeedbackResultCallback with type code 27 is passed to sendFeedback as its
                // result callback, and null is passed for the middle argument.
                val callback = FeedbackResultCallback(27)
                (receiver as FeedBackFragment).apply { sendFeedback(data as FeedbackModel, null, callback) }
                Unit
            }

            // Types 4 and 5 differ only in the data class handed to the holder's onClick, which
            // must be a SwitchLambda in both.
            4 -> {
                (receiver as ItemClickHolder).apply {
                    (onClick as SwitchLambda).invoke(data as ServerListData)
                }
                Unit
            }

            // Same as type 4, but the clicked item is a CountryModel.
            5 -> {
                (receiver as ItemClickHolder).apply {
                    (onClick as SwitchLambda).invoke(data as CountryModel)
                }
                Unit
            }

            6 -> {
                // Returns the static call's result unchanged.
                Ao.a(receiver as View, data as zo)
            }

            7 -> {
                com.inmobi.media.c_2.a(receiver as com.inmobi.media.c_2, data as u5_2)
            }

            8 -> {
                q_2.a(receiver as Context, data as com.inmobi.media.k_2)
            }

            9 -> {
                tn.a(receiver as View, data as sn)
            }

            10 -> {
                (data as LanguageViewHolder).absoluteAdapterPosition.let {
                    if (it != RecyclerView.NO_POSITION) {
                        (receiver as LanguageAdapter).apply {
                            if (it in 0 until languages.size) {
                                val previousPosition = selectedPosition
                                selectedPosition = it
                                selectedCode = languages[selectedPosition].code

                                // Both rows are redrawn so the old one loses the selected look and
                                // the new one gains it. Example: moving from row 2 to row 5
                                // refreshes rows 2 and 5; tapping row 5 again refreshes row 5
                                // twice.
                                notifyItemChanged(previousPosition)
                                notifyItemChanged(selectedPosition)

                                val selected = languages[it]
                                // The callback runs after selectedPosition and selectedCode are
                                // updated, so it sees the new selection.
                                onLanguageSelected.invoke(selected)
                            }

                        }
                    }
                }
                Unit
            }

            11 -> {
                // Returns the cached entries if present; otherwise it builds a new EnumEntriesImpl
                // from the data string and the number of enum constants and adds each constant's
                // name with a false flag, in declaration order.
                val cache = receiver as EnumEntriesCache
                (cache.cache as EnumEntriesImpl?)
                    ?: run {
                        val values = cache.values as Array<Enum<*>>
                        EnumEntriesImpl(
                            data as String,
                            values.size
                        ).also { entries ->
                            for (enum in values) {
                                entries.addEntry(enum.name, false)
                            }
                        }
                    }
            }

            12 -> {
                // Maps each alias name to the index of the element that declares it.
                val result = mutableMapOf<String, Int>()
                val infos = data as Json
                val configuration = infos.configuration
                val classDescriptor = receiver as ClassDescriptor
                // The descriptor is validated against the Json instance before any alias is
                // collected.
                DescriptorValidator.validate(classDescriptor, infos)

                val elementsCount = classDescriptor.elementCount()
                for (index in 0 until elementsCount) {
                    val annotations =
                        (classDescriptor.elementAnnotations(index) as Iterable<*>)
                            .filterIsInstance<JsonNames>()

                    // singleOrNull gives null when an element has no JsonNames annotation or more
                    // than one, so such an element adds no aliases.
                    val alias = annotations.singleOrNull()

                    alias?.names()?.forEach { name ->
                        val isEnum = classDescriptor.kind == DescriptorKind.ENUM
                        val kindString = if (isEnum) "enum value" else "property"
                        // Example: if element 0 lists alias "id" and element 2 also lists "id",
                        // the insert for element 2 finds it already mapped to 0 and throws, naming
                        // both elements. Aliases are checked only against each other, not against
                        // element names.
                        if (name in result) {
                            throw SerializationException("The suggested name '$name' for $kindString ${classDescriptor.elementName(index)} is already one of the names for $kindString ${classDescriptor.elementName(result.getValue(name))} in $classDescriptor")
                        }
                        result[name] = index
                    }
                }


                // An empty map of aliases is replaced by emptyMap(); otherwise the mutable map
                // itself is returned.
                result.ifEmpty { emptyMap() }
            }

            13 -> {
                (receiver as ServerSearchFragment).apply {
                    sendFeedback(data as FeedbackModel)
                }
                Unit
            }

            14 -> {
                (receiver as ServerSearchFragment).apply {
                    (_binding!! as LocationsBinding).swipeRefresh.isRefreshing = false

                    // data must be an OperationResult.Success; if its inner data is null, the
                    // retry view is shown with a ServerListActions of type 6 instead.
                    val result = data as OperationResult.Success<*>
                    (result.data as ServerListData?)?.let { data ->
                        val processed = mutableListOf<GroupedServerItem>()

                        val gameServers = mutableListOf<ServerModel>()
                        val streamServers = mutableListOf<ServerModel>()
                        val sportServers = mutableListOf<ServerModel>()
                        // Only specialCountries is scanned. Each of the three loops below walks
                        // every country once and keeps servers whose serverType equals "Game",
                        // "Stream" or "Sports" exactly, case included.
                        val countryList = data.specialCountries as Iterable<CountryServerModel>
                        for (country in countryList) {
                            gameServers.addAll(country.serversList.filter {
                                it.serverType == "Game"
                            })
                        }
                        for (country in countryList) {
                            streamServers.addAll(country.serversList.filter {
                                it.serverType == "Stream"
                            })
                        }
                        for (country in countryList) {
                            sportServers.addAll(country.serversList.filter {
                                it.serverType == "Sports"
                            })
                        }
                        if (gameServers.isNotEmpty()) {
                            // Each group is sorted with its own ServerSortComparator type (6 game,
                            // 7 streaming, 9 sports) and added only when non-empty, always in the
                            // order game, streaming, sports.
                            val game = RecommendedServers(getString(R.string.game), gameServers.sortedWith(ServerSortComparator(6)))
                            processed.add(GroupedServerItem.RecommendedItem(game))
                        }

                        // Them recommended item cho streaming neu co
                        if (streamServers.isNotEmpty()) {
                            val streaming = RecommendedServers(getString(R.string.streaming), streamServers.sortedWith(ServerSortComparator(7)))
                            processed.add(GroupedServerItem.RecommendedItem(streaming))
                        }

                        // Them recommended item cho sports neu co
                        if (sportServers.isNotEmpty()) {
                            val sports = RecommendedServers(getString(R.string.sports), sportServers.sortedWith(ServerSortComparator(9)))
                            processed.add(GroupedServerItem.RecommendedItem(sports))
                        }
                        // distinct drops items equal to an earlier one, then the list is filtered
                        // again with the current search query, whose value must be a non-null
                        // String for the cast to succeed.
                        servers = processed.distinct()

                        ServerSearchFragment.filterServers(this, getViewModel().searchQuery.value as String)
                    } ?: ViewUtils.showRetry(this@apply, ServerListActions(this@apply, 6))
                }
                Unit
            }

            15 -> {
                (receiver as ServersFragment).apply {
                    sendFeedback(data as FeedbackModel)
                }
                Unit
            }

            16 -> {
                (receiver as ServerListFragment).apply { sendFeedback(data as FeedbackModel) }
                Unit
            }

            17 -> {
                (receiver as ServerListFragment).apply {
                    (_binding!! as CategoryBinding).swipeRefreshLayout.isRefreshing = false

                    // Same result handling as type 14, but on a ServerListFragment, with the retry
                    // view built from an AddNewServerListener of type 6.
                    val result = data as OperationResult.Success<*>
                    (result.data as ServerListData?)?.let { data ->
                        when (serverType) {
                            "All" -> {
                                // "All" and any unknown serverType both use allCountries; only
                                // "Special" uses specialCountries.
                                servers =
                                    (data.allCountries as Iterable<CountryServerModel>).distinct()
                            }

                            "Special" -> {
                                servers =
                                    (data.specialCountries as Iterable<CountryServerModel>).distinct()
                            }

                            else -> {
                                servers =
                                    (data.allCountries as Iterable<CountryServerModel>).distinct()
                            }
                        }
                        // The list is searched again with the current query, so a refresh keeps
                        // the user's filter.
                        ServerListFragment.searchServers(this, getViewModel().searchQuery.value as String)
                    } ?: ViewUtils.showRetry(this@apply, AddNewServerListener(this@apply, 6))
                }
                Unit
            }

            18 -> {
                (receiver as GroupHolder).bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        (data as GroupedServerAdapter).apply {
                            // Each tap toggles the position's membership in expandedGroups;
                            // notifyItemChanged rebinds just that row so it can draw the new
                            // expanded or collapsed state. Taps on a holder with NO_POSITION are
                            // ignored.
                            if (expandedGroups.contains(position)) {
                                expandedGroups.remove(position)
                            } else {
                                expandedGroups.add(position)
                            }
                            notifyItemChanged(position)
                        }
                    }
                Unit
            }

            19 -> {
                (receiver as ServerGroupHolder).bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        (data as GroupedServerAdapter).apply {
                            // Same toggle as type 18, started from a ServerGroupHolder instead of
                            // a GroupHolder.
                            if (expandedGroups.contains(position)) {
                                expandedGroups.remove(position)
                            } else {
                                expandedGroups.add(position)
                            }
                            notifyItemChanged(position)
                        }
                    }
                Unit
            }

            20 -> {
                (receiver as CountryItemViewHolder).bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        (data as ServerCountryAdapter).apply {
                            // Same toggle, keeping positions in ServerCountryAdapter's
                            // expandedPositions.
                            if (expandedPositions.contains(position)) {
                                expandedPositions.remove(position)
                            } else {
                                expandedPositions.add(position)
                            }
                            notifyItemChanged(position)
                        }
                    }
                Unit
            }

            21 -> {
                (receiver as MaterialButton).apply {
                    // Fully re-enables the button: opaque, enabled, clickable, with the blue
                    // border and the start over label.
                    alpha = 1f
                    isEnabled = true
                    isClickable = true
                    val fragment: Fragment = data as SpeedTestFragment
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached.
                    background =
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.border_blue)
                    text = fragment.getString(R.string.start_over)
                }
                Unit
            }

            22 -> {
                (receiver as AppListAdapter).apply {
                    val clickedApp = data as AppInfo
                    val packageName = clickedApp.packageName!!
                    // `!!` throws when packageName is null or AppPreferences.disabledApps() returns
                    // null. Tapping flips the app between the two branches below.
                    val hidden = AppPreferences.disabledApps()?.contains(packageName)!!
                    if (hidden) {
                        val appName = clickedApp.packageName!!
                        val disabledApps = AppPreferences.disabledApps()
                        if (disabledApps != null && disabledApps.contains(appName)) {
                            // The name is removed from the set returned by disabledApps(), and a
                            // copy of that set is written under "disabled_app".
                            disabledApps.remove(appName)
                        }
                        val appSet = disabledApps?.toMutableSet()!!
                        val prefs = AppPreferences.prefs
                        if (prefs != null) {
                            val editor = prefs.edit()
                            editor.putStringSet("disabled_app", appSet)
                            // apply() writes the preferences asynchronously; nothing here waits
                            // for the write, and when prefs is null nothing is saved.
                            editor.apply()
                        }
                        (callbacks.apps[layoutPosition] as AppInfo).appHidden = false
                    } else {
                        val appName = clickedApp.packageName!!
                        val disabledApps = AppPreferences.disabledApps()
                        // Adding the name to the returned set and writing a copy stores the app as
                        // hidden under "disabled_app".
                        disabledApps?.add(appName)
                        val appSet = disabledApps?.toMutableSet()!!
                        val prefs = AppPreferences.prefs
                        if (prefs != null) {
                            val editor = prefs.edit()
                            editor.putStringSet("disabled_app", appSet)
                            editor.apply()
                        }
                        (callbacks.apps[layoutPosition] as AppInfo).appHidden = true
                    }
                    // Every row is rebound, not just the tapped one.
                    callbacks.notifyDataSetChanged()
                }
                Unit
            }

            23 -> {
                (receiver as BillingViewModel).purchases.postValue(data as List<Purchase>)
                Unit
            }

            24 -> {
                (receiver as ConnectionSuccessActions)()
                (data as Dialog).dismiss()
            }

            25 -> {
                (receiver as Dialog).apply {
                    // Here the order is reversed: the dialog is dismissed before the confirm
                    // callback runs.
                    dismiss()
                    (data as ConfirmCallback).invoke()
                }
                Unit
            }

            // Removes the data view from the receiver group.
            26 -> {
                (receiver as ViewGroup).removeView(data as View)
            }

            // Dismisses the dialog and cancels its countdown, so the timer's callbacks do not fire
            // afterwards.
            27 -> {
                (receiver as Dialog).dismiss()
                (data as CountDownTimer).cancel()
            }
            // Type 28 runs the action, then dismisses the dialog.
            28->{
                (receiver as DialogAction).invoke()
                (data as Dialog).dismiss()
            }
            else -> {
                // The else branch does the same as type 28 but first sets AppState.dialogShown to
                // true.
                AppState.dialogShown = true
                (receiver as DialogAction).invoke()
                (data as Dialog).dismiss()
            }
        }
    }
}
