package app.selection

import app.remoteconfig.LocationRepository
import androidx.lifecycle.ViewModel

/**
 * The view model the DI factory builds for location selection, holding its own location
 * repository.
 */
class LocationSelector(@Suppress("UNUSED_PARAMETER") repository: LocationRepository) : ViewModel()
