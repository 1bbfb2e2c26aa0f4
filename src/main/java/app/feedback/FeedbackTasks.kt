package app.feedback

import app.connect.ConnectViewModel
import app.model.ServerModel
import app.ui.handler.SwitchLambda
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.feedbac_fragment.FeedBackFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The "location missing" option: lists the countries and opens the location request sheet
 * (SwitchLambda case 4), whose answer is sent with countryCode.
 */
class MissingLocationJob(private val fragment: FeedBackFragment, private val countryCode: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel().loadCountries { SwitchLambda(4, fragment, countryCode).invoke(it) }
    }
}

/** The "connectivity issue" option: opens the connectivity feedback dialog. */
class ConnectivityFeedbackJob(private val fragment: FeedBackFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showFeedbackDialog(fragment)
}

/** The servers the app holds (no download), for the connectivity dialog's server picker. */
suspend fun loadHeldServers(viewModel: ConnectViewModel): List<ServerModel> =
    viewModel.serversRepository.loadServers(false)
