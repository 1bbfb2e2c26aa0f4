package ui.servers

import androidx.core.view.isVisible
import app.server.picker.GroupedServerAdapter

/** Server list actions for ServerSearchFragment, chosen by [mode]. */
class ServerListActions(private val fragment: ServerSearchFragment, private val mode: Int) : () -> Any {
    /**
     * Mode 0 builds an adapter whose listener uses mode 1. Mode 2 loads the countries with a
     * mode 0 listener. Mode 5 shows the spinner only when not already loading. Any unlisted mode
     * shows loadServerTxt.
     */
    override fun invoke(): Any = when (mode) {
        0 -> GroupedServerAdapter(ServerSearchCallback(fragment, 1))
        1 -> {
            fragment.connectSelectedServer()
            Unit
        }
        2 -> {
            fragment.feedbackViewModel.loadCountries(ServerSearchCallback(fragment, 0))
            Unit
        }
        3 -> {
            fragment.getViewModel().loadServers(true)
            Unit
        }
        4 -> {
            fragment.binding!!.swipeRefresh.isRefreshing = false
            Unit
        }
        5 -> {
            if (!fragment.getViewModel().loadingState.value) fragment.binding!!.swipeRefresh.isRefreshing = true
            Unit
        }
        else -> {
            fragment.binding!!.loadServerTxt.isVisible = true
            Unit
        }
    }
}
