package app.connect

import app.model.ServerModel

/**
 * What the screens of the connect view model show. Everything put in that view model's state is
 * one of these, since each of those screens renders it.
 */
interface ServerUiState {
    /** The servers are still loading. */
    object Loading : ServerUiState

    /** [server] is the selected server. */
    data class Selected(val server: ServerModel) : ServerUiState
}

// The names the home screen reads the selected server by.
val ServerModel.name get() = cityName
val ServerModel.city get() = cityName
val ServerModel.flagUrl get() = flag
