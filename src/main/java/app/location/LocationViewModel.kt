package app.location

import app.remoteconfig.LocationRepository
import app.ui.fragment.BaseViewModel
import app.ui.fragment.UiState
import java.util.Locale

/**
 * The location screen's view model: publishes where the public address is, as LocationUiState.
 */
class LocationViewModel(val repository: LocationRepository) : BaseViewModel()

/**
 * Asks the location lookup once and publishes the answer; a failed lookup publishes an error, so
 * the screen keeps its progress bar.
 */
suspend fun loadLocations(viewModel: LocationViewModel) {
    val location = viewModel.repository.getLocation()
    if (location == null) {
        viewModel.state.value = UiState(error = IllegalStateException("Location lookup failed"))
        return
    }
    val code = location.country.orEmpty().uppercase()
    val coordinates = location.loc.orEmpty().split(",").map { it.trim().toDoubleOrNull() ?: 0.0 }
    viewModel.state.value = UiState(
        data = LocationUiState(
            countryName = Locale("", code).getDisplayCountry(Locale.ENGLISH),
            city = location.city.orEmpty(),
            countryCode = code,
            description = listOfNotNull(location.ip, location.org).joinToString(" · "),
            latitude = coordinates.getOrElse(0) { 0.0 },
            longitude = coordinates.getOrElse(1) { 0.0 }
        )
    )
}
