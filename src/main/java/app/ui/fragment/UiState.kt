/*
 * A state snapshot from a view model; fragments render data only when neither loading nor error is
 * set.
 */
package app.ui.fragment

data class UiState(
    val loading: Boolean = false,
    val error: Throwable? = null,
    val data: Any? = null
)
