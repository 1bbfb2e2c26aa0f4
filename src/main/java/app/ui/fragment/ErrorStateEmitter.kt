/*
 * Publishes an error-only UiState, which fragment collectors drop without rendering.
 */
package app.ui.fragment

suspend fun BaseViewModel.error(e: Throwable) {
    state.emit(UiState(error = e))
}
