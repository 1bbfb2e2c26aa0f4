package app.connect

import app.state.ConfigSource
import app.state.ConnectStateSource
import app.remoteconfig.ServerListManager
import app.ui.fragment.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.RetryState
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionTime
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.Stats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.bumptech.glide.VpnStateHelper
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import app.extensions.isNetworkAvailable
import core.ServerListData
import kotlinx.coroutines.flow.first
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryServerModel

class ConnectViewModel(
    val serversRepository: ServerListManager,
    val remoteConfigRepository: ConfigSource,
    val remoteExpRepository: ConnectStateSource,
) : BaseViewModel() {
    /**
     * 0 means unset; runLoadingStatusCollector treats it as stale and reloads.
     */
    var lastShownTime = 0L
    val connectionStatusState = MutableStateFlow<ConnectionStatus>(ConnectionStatus.UNKNOWN)
    val connectionStatusFlow = connectionStatusState.asStateFlow()
    val connectionTimeState = MutableStateFlow(ConnectionTime("00 : 00 : 00"))
    val statsState = MutableStateFlow<Stats?>(null)
    val statusText = MutableStateFlow("")
    val loadingState = MutableStateFlow(false)
    val connectedState = MutableStateFlow(false)
    val connectedFlow = connectedState.asStateFlow()
    val connecting = MutableStateFlow(false)
    /** The connect button's next action: NewConnection, or StopConnection while a connection runs. */
    val connectItemFlow = MutableStateFlow<ConnectionStatus>(ConnectionStatus.NewConnection)
    var attemptCount = 1
    val maxAttempts = 3
    /**
     * replay = 1 lets a new collector receive the latest event immediately.
     */
    val connectionEvents = MutableSharedFlow<ConnectionStatus>(
        replay = 1
    )

    var observeJob: Job? = null
    var timerJob: Job? = null
    var retryJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            connectLoad(this@ConnectViewModel)
        }
    }

    /**
     * Restarts the cycle at "a" with 25000. With attemptCount at 0, the next advanceRetry counts
     * as attempt 1.
     */
    fun resetRetry() {
        attemptCount = 0
        RetryState.retryStep = "a"
        RetryState.retryDelay = 25000L
    }

    /**
     * Cycles a, b, c, then back to a, with 25000, 15000 and 10000. After resetRetry, calls one to
     * three return true and the fourth returns false.
     */
    fun advanceRetry(): Boolean {
        attemptCount++
        when (RetryState.retryStep) {
            "a" -> {
                RetryState.retryStep = "b"
                RetryState.retryDelay = 15000L
            }

            "b" -> {
                RetryState.retryStep = "c"
                RetryState.retryDelay = 10000L
            }

            else -> {
                RetryState.retryStep = "a"
                RetryState.retryDelay = 25000L
            }
        }
        return attemptCount <= maxAttempts
    }

    fun checkRemoteConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            connectLoad(this@ConnectViewModel)
        }
    }

    /**
     * Cancel, then null out, so a later null check sees no job.
     */
    fun clearJobs() {
        observeJob?.cancel()
        retryJob?.cancel()
        timerJob?.cancel()
        observeJob = null
        retryJob = null
        timerJob = null
    }

    /**
     * Sets the value immediately; emitStatus goes through a coroutine and may land later.
     */
    fun updateStatus(connectionStatus: ConnectionStatus) {
        connectionStatusState.value = connectionStatus
        connectedState.value = connectionStatus == ConnectionStatus.CONNECTED
    }


    fun emitStatus(status: ConnectionStatus) {
        viewModelScope.launch(Dispatchers.IO) {
            emitToStatusChannels(status)
        }
    }

    fun launchConnection(fetchOnline: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            runConnectionFlow(this@ConnectViewModel, fetchOnline)
        }
    }

    fun launchServerLoad() {
        // No dispatcher is given, so this runs on the main dispatcher, unlike the IO launches
        // here.
        viewModelScope.launch {
            runServerLoadAllAttemptsAsync(this@ConnectViewModel)
        }
    }

    /** Hands each connection status to [onStatus] until the calling coroutine ends. */
    suspend fun collectConnectionStatus(onStatus: (ConnectionStatus) -> Unit): Nothing =
        connectionStatusFlow.collect { onStatus(it) }

    fun observeStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            runStatusObservationFlow(this@ConnectViewModel)
        }
    }

    // ---- Servers screen (ServersFragment and its two tabs) ----

    /** Whether the network was up when the servers were last loaded. */
    val isOnline = MutableStateFlow(true)
    /** The toolbar's search text; the tabs filter their lists by it. */
    val searchQuery = MutableStateFlow("")
    /** Whether the toolbar's search is open. */
    val isSearching = MutableStateFlow(false)
    /** The servers grouped for the tabs; Loading while a load runs, null data when it failed. */
    val serverListState = MutableStateFlow<OperationResult<ServerListData?>>(OperationResult.Loading())
    /** Every country of the last load ("Fastest Servers" first), as the All tab lists them. */
    val flagServerEntities = MutableStateFlow<List<CountryServerModel>>(emptyList())

    /** Loads the servers (from the backend when [fetchOnline]) and groups them for the tabs. */
    fun loadServers(fetchOnline: Boolean) {
        viewModelScope.launch {
            serverListState.value = OperationResult.Loading()
            isOnline.value = ApplicationClass.weakSelf.get()?.isNetworkAvailable() == true
            val data = runCatching {
                serversRepository.loadServers(fetchOnline)
                // A load another screen started meanwhile publishes the list again: group that one.
                serversRepository.serversState.first { it !is OperationResult.Loading }
                serversRepository.groupServers(false).let { ServerListData(it.first, it.second) }
            }.getOrNull()
            if (data != null) flagServerEntities.value = data.allCountries
            serverListState.value = OperationResult.Success(data)
        }
    }

    fun refreshServers() = loadServers(true)

    fun fetchRemoteData() = loadServers(true)

    /** Connects to the server just picked: a running connection is restarted on it. */
    fun onServerSelected() {
        viewModelScope.launch {
            connectionStatusState.emit(
                if (VpnStateHelper.isConnecting() || VpnStateHelper.isConnected()) ConnectionStatus.Reconnect else ConnectionStatus.NewConnection
            )
        }
    }

    // ---- Connection success screen ----

    /** Refreshes the experiments and ad settings that the connection success screen's ads follow. */
    fun showConnectionSuccessAds() = checkRemoteConfig()

    /** Adds [millis] of free time (the rewarded ad's prize) and restarts a running countdown with it. */
    fun addRewardTime(millis: Long) = app.connectionsuccess.AddRewardTimeAction(millis)()
}
