package ui.servers

import app.dialogs.showLocationRequestSheet
import app.model.ServerModel
import app.tree.ForwardingCallback
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel

/** What a server row hands the server the user picked to. */
typealias ServerSelectListener = (ServerModel) -> Unit

/**
 * The Special tab's callbacks, by [kind]: 0 offers the countries it gets in the location request
 * sheet, 1 picks the server it gets, 2 sends the feedback it gets.
 */
class ServerSearchCallback(private val fragment: ServerSearchFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> fragment.activity?.showLocationRequestSheet(
                arg as List<*>, AppPreferences.selectedServer().flag, ServerSearchCallback(fragment, 2), ForwardingCallback(21)
            )
            1 -> fragment.selectServer(arg as ServerModel)
            else -> fragment.sendFeedback(arg as FeedbackModel)
        }
    }
}

/**
 * The All tab's actions, by [kind]: 0 (the "request a location" row) asks for a missing location,
 * 6 (the retry after a failed load) loads the servers again.
 */
class AddNewServerListener(private val fragment: ServerListFragment, private val kind: Int) : () -> Unit {
    fun addNewServer() = invoke()

    override fun invoke() {
        when (kind) {
            0 -> fragment.feedbackViewModel.loadCountries { countries ->
                fragment.activity?.showLocationRequestSheet(countries, AppPreferences.selectedServer().flag, { feedback: Any? ->
                    fragment.sendFeedback(feedback as FeedbackModel)
                }, ForwardingCallback(21))
            }
            else -> fragment.getViewModel().loadServers(true)
        }
    }
}

/** A server row's selection callback as the merged row clicks (SwitchedCallback 9) name it. */
typealias ServerClickHandler = ServerSelectListener
