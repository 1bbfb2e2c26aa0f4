/*
 * Publishes a loading UiState, which fragment collectors skip without calling onDataLoaded.
 */
package app.ui.fragment

suspend fun BaseViewModel.loading() {
    state.emit(UiState(loading = true))
}
