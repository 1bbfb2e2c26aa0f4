package ui.servers

import androidx.core.view.isVisible
import app.server.picker.GroupedServerAdapter

/** Server list actions for ServerSearchFragment, chosen by [mode]. */
class ServerListActions(private val f: ServerSearchFragment, private val mode: Int) : () -> Any {
    /**
     * Mode 0 builds an adapter whose listener uses mode 1. Mode 2 loads feedback with a mode 0
     * listener. Mode 5 shows the spinner only when not already loading. Any unlisted mode shows
     * loadServerTxt.
     */
    override fun invoke(): Any = when (mode) {
        0 -> GroupedServerAdapter(ServerSelectListener2(f, 1))
        1 -> {
            f.connectSelectedServer()
            Unit
        }
        2 -> {
            f.feedbackViewModel.loadFeedback(ServerSelectListener2(f, 0))
            Unit
        }
        3 -> {
            f.getViewModel().loadServers(true)
            Unit
        }
        4 -> {
            f.binding!!.swipeRefresh.isRefreshing = false
            Unit
        }
        5 -> {
            if (!f.getViewModel().loadingState.value) f.binding!!.swipeRefresh.isRefreshing = true
            Unit
        }
        else -> {
            f.binding!!.loadServerTxt.isVisible = true
            Unit
        }
    }
}
