/*
 * Shows servers grouped by country, narrows them by a search query, and starts a connection when a
 * server is chosen. Data comes from the activity-scoped ConnectViewModel: successful
 * serverListState results go to CallbackDispatcher, and searchQuery values go to
 * ConnectionStatusCollector. filterServers filters the cached servers list off the main thread and
 * passes the result to updateServerList. updateServerList applies a free-only rule for one region
 * and refreshes the shared adapter. Choosing a server saves it as JSON under SELECTED_SERVER_UP.
 * connectSelectedServer then requests an interstitial, records how the connection was started,
 * notifies the view model and navigates to the connect screen.
 */
package ui.servers

import app.ui.fragment.BaseFragment
import com.google.gson.Gson
import app.databinding.LocationsBinding
import app.state.AppState
import app.connect.ConnectViewModel
import app.connect.ServerUiState
import app.feedback.FeedbackViewModel
import app.server.picker.GroupedServerAdapter
import app.ui.account.CallbackDispatcher
import app.ui.fragment.ConnectionStatusCollector
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.utils.ViewUtils
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.GroupedServerItem
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.strongswan.android.logic.CharonVpnService
import app.dialogs.showRetryDialogDefault
import app.model.ServerModel
import o7.SelectedServerTypeReference
import adloading.ScreenChangeInterstitial as AdmobInterstitial
import ads.InterstitialAdHolder
import ads.YandexAdListener

/**
 * The base class is given the inflater from createBindingInflater and the view model from
 * getViewModel.
 */
class ServerSearchFragment :
    BaseFragment<LocationsBinding, ServerUiState, ConnectViewModel>() {


    /**
     * activityViewModels gives every fragment of the same activity the same instance, so the
     * server list and query are shared with those fragments.
     */
    private val serverViewModel: ConnectViewModel by activityViewModels()
    val feedbackViewModel: FeedbackViewModel by activityViewModels()
    /**
     * Last full list from the servers' loads; filterServers always filters this list, not what the
     * adapter is showing.
     */
    var servers: List<GroupedServerItem> = ArrayList()
    /** The running filter; a newer query cancels it, so an older result never lands last. */
    var filterJob: Job? = null
    /**
     * Set once setMenuVisibility has started the online collector, so a later visible call doesn't
     * start a second one.
     */
    var isLoaded = false

    override fun createBindingInflater() = LocationsBinding::inflate

    override fun initViews() {
        // The binding is non-null only while the view exists; the !! throws otherwise.
        val binding = binding!!
        with(binding.serversRecycler) {
            adapter = groupedAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // A pull asks the view model to reload, and the new list comes back through
        // serverListState.
        binding.swipeRefresh.setOnRefreshListener { serverViewModel.refreshServers() }

        // Each load's grouping becomes the list, filtered with the current query.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only Success results are passed on; other results leave the current list as it is.
            serverViewModel.serverListState.collect { result ->
                if (result is OperationResult.Success) CallbackDispatcher(14, this@ServerSearchFragment, result)()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            serverViewModel.searchQuery.collect(ConnectionStatusCollector(this@ServerSearchFragment, 1))
        }

        with(binding) {
            // post runs the change after the current message, once the button is attached.
            requestLocationBtn.post {
                requestLocationBtn.isSelected = true
            }
        }

    }

    override fun setupObservers() {
        ViewExtensions.setOnClick(binding!!.requestLocationBtn, ServerListActions(this, 2))

    }

    override fun getViewModel(): ConnectViewModel = serverViewModel

    /**
     * Built on first use in initViews by invoking ServerListActions(this, 0) and casting the
     * result; the cast throws if that returns anything else. updateServerList reuses the same
     * instance.
     */
    private val groupedAdapter by lazy { ServerListActions(this, 0)() as GroupedServerAdapter }

    fun selectServer(server: ServerModel) {
        // Premium servers connect at once for premium users. Other users see the premium dialog,
        // and the server is saved and connected only if its callback runs. Servers of any other
        // type connect directly.
        if (server.type == "premium") {
            // Throws if AppPreferences.prefs is null; it must be set before a premium server is
            // tapped.
            val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
            if (isPremium) {
                // Every path writes the same key, so the newest selection replaces the earlier
                // one; apply writes to disk asynchronously but updates the in-memory preferences
                // at once.
                val premium: String = Gson().toJson(server, SelectedServerTypeReference().type)
                with(checkNotNull(AppPreferences.prefs).edit()) {
                    putString("SELECTED_SERVER_UP", premium)
                    apply()
                }
                connectSelectedServer()
                return
            }
            ViewUtils.showPremiumDialog(this) {
                val unlocked: String = Gson().toJson(server, SelectedServerTypeReference().type)
                with(checkNotNull(AppPreferences.prefs).edit()) {
                    putString("SELECTED_SERVER_UP", unlocked)
                    apply()
                }
                connectSelectedServer()
            }
            return
        }
        val serial: String = Gson().toJson(server, SelectedServerTypeReference().type)
        with(checkNotNull(AppPreferences.prefs).edit()) {
            putString("SELECTED_SERVER_UP", serial)
            apply()
        }
        connectSelectedServer()
    }

    fun connectSelectedServer() {
        activity?.let { ctx ->
            if (!ViewUtils.isNetworkAvailable(ctx)) {
                ctx.showRetryDialogDefault { connectSelectedServer() }
                return
            }

            // A null result counts as false, so the AdMob interstitial is used.
            if (AppPreferences.isYandexAds() == true) {
                val adUnitId = ctx.getString(R.string.ad_id_interstitial_connect)
                // The shared flag is reset before a new ad is requested.
                if (InterstitialAdHolder.isShown) {
                    InterstitialAdHolder.isShown = false
                }
                // A new loader is made for each connect and replaces any loader already held in
                // InterstitialAdHolder.
                val loader = InterstitialAdLoader(ctx)
                loader.setAdLoadListener(YandexAdListener(0))
                InterstitialAdHolder.loader = loader
                val configuration = AdRequestConfiguration.Builder(adUnitId).build()
                InterstitialAdHolder.loader?.loadAd(configuration)
            } else {
                AdmobInterstitial.show(ctx, AppState.connectionInterstitialAdId)
            }

            // Two separate edits; together they record that the connection was started from the
            // list, not by the fastest-server choice.
            with(checkNotNull(AppPreferences.prefs).edit()) {
                putBoolean("fastest_server", false)
                apply()
            }
            with(checkNotNull(AppPreferences.prefs).edit()) {
                putString("connect_by", "lst")
                apply()
            }

            serverViewModel.onServerSelected()

            // The connecting flag is passed only when an IKEv2 tunnel is up and the saved server
            // also uses ikev2; in every other case the connect screen opens with no arguments.
            if (CharonVpnService.isIkeV2Connected() && AppPreferences.selectedServer().protocol == "ikev2") {
                ViewExtensions.navigatePoppingUpTo(
                    this,
                    R.id.locationScreenId,
                    R.id.connectServerFragment,
                    AppPreferences.bundle("showConnecting" to true)
                )
            } else {
                ViewExtensions.navigatePoppingUpTo(this, R.id.locationScreenId, R.id.connectServerFragment, null)
            }
        }
    }

    fun sendFeedback(feedback: FeedbackModel) {
        activity?.let { ctx ->
            if (!ViewUtils.isNetworkAvailable(ctx)) {
                // While offline, the dialog retries the same feedback, so setFeedback isn't called
                // until the network is back.
                ctx.showRetryDialogDefault {
                    sendFeedback(
                        feedback
                    )
                }
                return
            }
            feedbackViewModel.setFeedback(feedback)
            // Launched in the activity's scope, so the send goes on when this fragment's view is
            // destroyed and stops only with the activity.
            ctx.lifecycleScope.launch {
                feedbackViewModel.sendFeedback()
            }
        }
    }

    companion object {
        @JvmStatic
        fun filterServers(fragment: ServerSearchFragment, query: String) {
            if (fragment.servers.isEmpty()) {
                return
            }
            // Cancelling before both paths stops a slower older filter from replacing a newer
            // result.
            fragment.filterJob?.cancel()
            if (query.isEmpty()) {
                fragment.updateServerList(query, fragment.servers)
                return
            }
            // The filter runs on Dispatchers.Default in the fragment's own scope; updateServerList
            // touches views, so the result goes back to Dispatchers.Main.
            fragment.filterJob = fragment.lifecycleScope.launch(Dispatchers.Default) {
                val filtered = fragment.servers.filter { item ->
                    item is GroupedServerItem.ServerItem &&
                        item.country.countryName.contains(query, ignoreCase = true)
                }
                withContext(Dispatchers.Main) {
                    fragment.updateServerList(query, filtered)
                }
            }
        }

    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Only the first visible call starts collecting; repeatOnLifecycle restarts the collection
        // at each STARTED and stops it when the fragment stops.
        if (menuVisible && !isLoaded) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The binding is read again on each restart, and the !! throws if the view is
                    // gone while the fragment is still started.
                    val binding = binding!!
                    serverViewModel.isOnline.collect { isNetworkOnline ->
                        binding.requestLocationBtn.isVisible = isNetworkOnline
                    }
                }
            }
            isLoaded = true
        }
    }

    fun updateServerList(
        query: String,
        items: List<GroupedServerItem>
    ) {
        val binding = binding!!

        // A null preferences object counts as false, so the list is shown unfiltered.
        if (AppPreferences.prefs?.getBoolean("isFromIran", false) == true) {
            // Users in this region only get the free servers of each country
            val freeServers = items
                .mapNotNull { item ->
                    when (item) {
                        is GroupedServerItem.Header -> item

                        is GroupedServerItem.RecommendedItem -> item

                        is GroupedServerItem.ServerItem -> {

                            val list = item.country.serversList
                            // Example: a country with servers [free, premium, free] keeps its two
                            // free ones in a copied country. A country with only premium servers
                            // is dropped entirely, while headers and recommended items pass
                            // through unchanged.
                            val freeList = list.filter { it.type == "free" }
                                .toCollection(ArrayList())

                            if (freeList.isNotEmpty()) {

                                GroupedServerItem.ServerItem(
                                    item.country.copy(serversList = freeList)
                                )
                            } else {
                                null
                            }
                        }
                    }
                }

            groupedAdapter.items = freeServers
            // Expanded positions from the old list are cleared so they don't apply to different
            // rows; notifyDataSetChanged rebinds every row.
            groupedAdapter.expandedItems.clear()
            groupedAdapter.notifyDataSetChanged()
        } else {
            groupedAdapter.items = items
            groupedAdapter.expandedItems.clear()
            groupedAdapter.notifyDataSetChanged()
        }

        // Emptiness is judged on items before the region filter.
        val isEmpty = items.isEmpty()


        // Offline, an empty result shows the loading text, not "not found".
        val isSearching =
            query.isNotEmpty() && serverViewModel.isOnline.value

        // Example: no items, query "xyz", online shows searchNotFoundLayout; no items with an
        // empty query shows loadServerTxt; any items hide both.
        binding.searchNotFoundLayout.isVisible = isEmpty && isSearching
        binding.loadServerTxt.isVisible = isEmpty && !isSearching


    }
}
