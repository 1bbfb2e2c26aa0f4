package M6

import app.state.AppState
import app.ui.fragment.BaseViewModel
import app.ui.fragment.UiState
import com.bumptech.glide.AppPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The connection report of the last session, on the server that is still the selected one. */
class ConnectionReportViewModel : BaseViewModel() {
    /** Publishes the report's parts together: the country as title, the city, the flag and the IP. */
    fun loadConnectionReport() {
        val server = AppPreferences.selectedServer()
        state.value = UiState(
            data = listOf(
                ConnectionReportStateTitle(server.countryName),
                ConnectionReportStateServer(server.cityName),
                ConnectionReportStateFlag(server.flag),
                ConnectionReportStateIp(server.ipaddress),
            )
        )
    }

    fun getSubscriptionStatus(): Flow<Boolean?> = flowOf(AppPreferences.Q())

    /** The report's native ad unit, null when there is none. */
    fun getAdsData(): Flow<String?> = flowOf(AppState.connectionReportNativeAdId.ifEmpty { null })
}
