/*
 * Shows servers grouped by country in a recycler list, filters them by search text, and turns a
 * tap into a saved selection followed by navigation to the connect screen. While the view is
 * STARTED, flows from the activity-scoped ConnectViewModel fill servers, and searchServers filters
 * them off the main thread and passes the result to updateServerList, which builds the groups and
 * toggles the empty-state views. A tap goes through selectServer, which gates premium servers,
 * then saveServerPrefs, which stores the server as JSON, then connectToServer, which starts an
 * interstitial load, records how the server was chosen and navigates. Remote data is fetched on
 * pull-to-refresh and once, the first time the page becomes menu-visible.
 */
package ui.servers

import app.ui.fragment.BaseFragment
import app.state.AppState
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.connect.ConnectViewModel
import app.connect.ServerUiState
import app.ui.account.CallbackDispatcher
import app.ui.fragment.ConnectionStatusCollector
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import app.databinding.CategoryBinding
import app.dialogs.showRetryDialogDefault
import app.dialogs.showSnackbar
import app.feedback.FeedbackViewModel
import app.server.picker.ServerCountryAdapter
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryServerModel
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.strongswan.android.logic.CharonVpnService
import app.model.ServerModel
import ads.YandexAdListener
import ads.InterstitialAdHolder
import adloading.ScreenChangeInterstitial as InterstitialAdManager

class ServerListFragment : BaseFragment<CategoryBinding, ServerUiState, ConnectViewModel>(){
    /**
     * Set on the first visible call so the fetch in setMenuVisibility happens once per fragment
     * instance.
     */
    private var menuVisibilityHandled = false
    /**
     * Read from the arguments in initViews; a value containing "free" stops new flagServerEntities
     * lists from rerunning the search.
     */
    var serverType:String="All"
    /**
     * Activity-scoped, so fragments of the same activity share this instance; getViewModel returns
     * it.
     */
    private val serverViewModel: ConnectViewModel by activityViewModels()
    val feedbackViewModel: FeedbackViewModel by viewModels()

    /**
     * Last full list from flagServerEntities; while it is empty, searchServers returns without
     * touching the UI.
     */
    var servers: List<CountryServerModel> = ArrayList()
    /** The running search; a newer query cancels it, so an older result never lands last. */
    var searchJob: Job? = null

    /**
     * Lazy and tied to the fragment instance, so it is built on the first initViews and reused
     * when the view is recreated.
     */
    private val adapter by lazy {
        ServerCountryAdapter(
            onServerSelect = {
                    server->
                selectServer(server)
            },
            onAddNewServer = AddNewServerListener(this, 0)
        )
    }


    override fun createBindingInflater(): (
        LayoutInflater, ViewGroup?, Boolean
    ) -> CategoryBinding = CategoryBinding::inflate

    override fun getViewModel(): ConnectViewModel = serverViewModel
    override fun initViews() {

        serverType = arguments?.getString("serverType") ?: "All"
        val binding = binding!!

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)

        binding.swipeRefreshLayout.setOnRefreshListener { getViewModel().fetchRemoteData() }

        // repeatOnLifecycle cancels these collectors when the view stops and starts them again
        // when it returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                getViewModel().loadingState.onEach { isLoading ->

                    if (isLoading){

                        // The not-found view is hidden when a load starts; updateServerList sets
                        // it again once results arrive.
                        binding.searchNotFoundLayout.isVisible=false
                    }
                }.launchIn(this)

                serverViewModel.flagServerEntities.onEach { serverList ->
                    servers = serverList
                    if (!serverType.contains("free")){
                        // An empty query passes the whole list straight to updateServerList.
                        searchServers(this@ServerListFragment, "")
                    }
                }.launchIn(this)
                // Each load stops the refresh spinner and reruns the current search (case 17).
                serverViewModel.serverListState.onEach { result ->
                    if (result is OperationResult.Success) CallbackDispatcher(17, this@ServerListFragment, result)()
                }.launchIn(this)
                launch { serverViewModel.searchQuery.collect(ConnectionStatusCollector(this@ServerListFragment, 2)) }




            }
        }
    }

    /**
     * Premium servers are saved directly only when "premium_user" is true; otherwise saving is the
     * callback handed to showPremiumRequired. Every other type is saved at once.
     */
    fun selectServer(server: ServerModel) {

        if (server.type == "premium") {
            val purchased = com.bumptech.glide.AppPreferences.prefs?.getBoolean("premium_user", false)
            if (purchased!!) {
                saveServerPrefs(server)
            } else {

                ViewUtils.showPremiumRequired(this) {
                    saveServerPrefs(server)
                }

            }
        } else {
            saveServerPrefs(server)
        }
    }

    private fun saveServerPrefs(server: ServerModel) {

        // The TypeToken gives Gson the ServerModel type; this local serverType hides the field of
        // the same name.
        val serverType = object : TypeToken<ServerModel>() {}.type
        val editor = com.bumptech.glide.AppPreferences.prefs!!.edit()
        editor.putString("SELECTED_SERVER_UP", Gson().toJson(server, serverType))
        // apply writes in the background, and connectToServer runs right after it.
        editor.apply()

        connectToServer()
    }

    /**
     * Must run on the main thread, because it changes the adapter and views; searchServers
     * switches to Main before calling it.
     */
    fun updateServerList(query: String, servers: List<CountryServerModel>) {
        val binding = binding!!
        // Searching needs a non-empty query while nothing is loading. For example, query "de"
        // with loading false is searching, so an empty result shows searchNotFoundLayout instead
        // of loadServerTxt.
        val isSearching = query.isNotEmpty() && !getViewModel().loadingState.value
        val shouldShowAdd = servers.isEmpty() && isSearching

        // The adapter is refreshed here only when the add-item flag changes.
        if (adapter.showAddItem != shouldShowAdd) {
            adapter.showAddItem = shouldShowAdd
            adapter.notifyDataSetChanged()
        }

        // Only the first group for each (countryName, flag) pair is kept, so a second "Germany"
        // group with the same flag loses its servers.
        val uniqueServers = servers.distinctBy { Pair(it.countryName, it.flag) }

        val allServers = uniqueServers.map { server ->
            val isFromIran = com.bumptech.glide.AppPreferences.prefs?.getBoolean("isFromIran", false) == true
            // With "isFromIran" set, each group except "Fastest Servers" keeps only servers of
            // type "free".
            val serverList = if (isFromIran && server.countryName != "Fastest Servers") {
                server.serversList.filter { it.type == "free" }.toCollection(ArrayList<ServerModel>())
            } else {
                ArrayList<ServerModel>(server.serversList)
            }

            // A group left with no servers is dropped, except "Fastest Servers", which is kept
            // even when empty.
            val group = if (serverList.isNotEmpty() || server.countryName == "Fastest Servers") {


                val selected = com.bumptech.glide.AppPreferences.selectedServer()
                var flag = false
                // A server counts as selected when its id matches, or when both host and protocol match
                for (serverModel in serverList) {
                    val id: Int = selected.id
                    // An id of -1 never matches by id, and id matching is skipped whenever VpnStateHelper.isConnected()
                    // is true. Host plus protocol can still match.
                    val idMatches = !com.bumptech.glide.VpnStateHelper.isConnected() && id != -1 && id == serverModel.id
                    val selectedHost = selected.ipaddress
                    // Both sides are trimmed and compared ignoring case, so protocols "IKEv2 " and
                    // "ikev2" match.
                    val hostMatches = selectedHost.trim().toString().equals(serverModel.ipaddress.trim().toString(), ignoreCase = true)
                    val selectedProtocol = selected.protocol
                    val serverProtocol = serverModel.protocol
                    val protocolMatches = selectedProtocol.trim().toString().equals(serverProtocol.trim().toString(), ignoreCase = true)
                    if (idMatches || (hostMatches && protocolMatches)) {
                        flag = true
                        break
                    }

                }

                // The group is marked selected when any of its remaining servers matches the
                // stored selection.
                server.copy(
                    isSelected = flag,
                    serversList = serverList
                )
            } else null

            group
        }.filterNotNull()

        // Only the first "Fastest Servers" group is kept, and it goes to the top; other groups are
        // sorted by countryName with String's case-sensitive order.
        val (fastestGroups, regularServers) = allServers.partition { it.countryName == "Fastest Servers" }
        val fastestServer = fastestGroups.firstOrNull()
        val sortedServers = regularServers.sortedBy { it.countryName }

        val finalList = buildList {
            fastestServer?.let { add(it) }
            addAll(sortedServers)
        }

        adapter.items = finalList
        // Positions change with the new list, so any expanded rows are collapsed.
        adapter.expandedPositions.clear()
        adapter.notifyDataSetChanged()

        // Both empty-state views follow the list that was passed in, not finalList, so when every
        // group is dropped from a non-empty list neither view shows.
        binding.searchNotFoundLayout.isVisible = servers.isEmpty() && isSearching
        binding.loadServerTxt.isVisible = servers.isEmpty() && !isSearching
    }



    /**
     * Offline, a retry dialog calls this method again. Online, an interstitial load is started
     * without waiting for it, using the held loader when isYandexAds() is true and
     * InterstitialAdManager otherwise; then prefs record "fastest_server" false and "connect_by"
     * "lst" before navigating.
     */
    private fun connectToServer() {

        activity?.let { activity ->
            if (ViewUtils.isNetworkAvailable(activity)) {
                val showAds = com.bumptech.glide.AppPreferences.isYandexAds()

                if (showAds == true) {
                    val adUnitId = activity.getString(R.string.interstitialAdUnitId)
                    if (InterstitialAdHolder.isAdShown) {
                        // The shown flag is reset before a new loader replaces the held one.
                        InterstitialAdHolder.isAdShown = false
                    }
                    InterstitialAdHolder.interstitialAdLoader = InterstitialAdLoader(activity).apply {
                        setAdLoadListener(YandexAdListener(0))
                    }
                    val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId).build()
                    InterstitialAdHolder.interstitialAdLoader?.loadAd(adRequestConfiguration)
                } else {
                    InterstitialAdManager.loadAd(activity, AppState.allOtherScreenIntAdId)
                }
                val editor = com.bumptech.glide.AppPreferences.prefs!!.edit()
                editor.putBoolean("fastest_server", false)
                editor.apply()
                val editor2 = com.bumptech.glide.AppPreferences.prefs!!.edit()
                editor2.putString("connect_by", "lst")
                editor2.apply()

                getViewModel().onServerSelected()
                // When IKEv2 is already connected and the stored server is also "ikev2", the
                // connect screen gets showConnecting true; in every other case it gets no bundle.
                if (CharonVpnService.isIkeV2Connected())
                {
                    val selectedServer=com.bumptech.glide.AppPreferences.selectedServer()
                    if (selectedServer.protocol=="ikev2") {
                        val bundle = com.bumptech.glide.AppPreferences.bundle(Pair("showConnecting", true))
                        // Popping back to serverListFragment removes the list from the back stack.
                        com.bumptech.glide.ViewExtensions.navigatePoppingUpTo(this, R.id.connectFragment, R.id.serverListFragment, bundle)
                        return
                    }
                }
                com.bumptech.glide.ViewExtensions.navigatePoppingUpTo(this, R.id.connectFragment, R.id.serverListFragment, null)

            } else {
                activity.showRetryDialogDefault { connectToServer() }
            }
        }
    }


    /**
     * Online, the feedback is submitted and a snackbar shown; offline, a retry dialog calls this
     * method again with the same body.
     */
    fun sendFeedback(body: FeedbackModel){

        activity?.let { activity ->
            if (ViewUtils.isNetworkAvailable(activity)) {

                feedbackViewModel.submitFeedback(body)

                // The coroutine runs in the activity's scope, so it checks that the fragment still
                // has an activity before using its binding.
                activity.lifecycleScope.launch {

                    if (this@ServerListFragment.activity != null) {
                        showSnackbar(binding!!.rootServers, activity.getString(R.string.request_added))
                    }

                }
            }
            else{
                activity.showRetryDialogDefault { sendFeedback(body) }
            }
        }

    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // The first time this page becomes menu-visible, remote data is fetched once, as soon as the
        // page is attached (the pager makes it visible before it adds it).
        if (menuVisible && !menuVisibilityHandled) {
            lifecycleScope.launchWhenCreated {

                getViewModel().fetchRemoteData()

            }
            // The flag is set right away, not when the fetch finishes.
            menuVisibilityHandled = true
        }
    }

    companion object {
        /**
         * Runs one search at a time: each call cancels the previous job first. An empty query
         * shows the full list on the calling thread. A non-empty query keeps a server when its own
         * countryName or its group's countryName contains the query, ignoring case; for example,
         * "ger" keeps every server in a "Germany" group. Groups with no kept servers are dropped.
         */
        fun searchServers(fragment: ServerListFragment, query: String) {
            if (fragment.servers.isEmpty()) return

            fragment.searchJob?.cancel()
            if (query.isEmpty()) {
                fragment.updateServerList(query, fragment.servers)
                return
            }

            // The job is in the fragment's lifecycleScope, so it is cancelled when the fragment is
            // destroyed; filtering runs on Dispatchers.Default.
            fragment.searchJob = fragment.lifecycleScope.launch(Dispatchers.Default) {

                val filteredServers = fragment.servers.mapNotNull { country ->

                    val filteredServersList = country.serversList.filter { server ->
                        server.countryName?.contains(query, ignoreCase = true) == true ||
                                country.countryName.contains(query, ignoreCase = true)
                    }

                    if (filteredServersList.isNotEmpty()) {
                        // The rebuilt group has only countryName, flag and the servers that
                        // matched.
                        CountryServerModel(
                            countryName = country.countryName,
                            flag = country.flag,
                            serversList = ArrayList(filteredServersList)
                        )
                    } else null
                }

                withContext(Dispatchers.Main) {
                    fragment.updateServerList(query, filteredServers)
                }
            }
        }
    }


}
