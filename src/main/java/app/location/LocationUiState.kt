package app.location

/** What the location screen shows: the place of the public address and its coordinates. */
data class LocationUiState(
    val countryName: String,
    val city: String,
    val countryCode: String,
    val description: String,
    val latitude: Double,
    val longitude: Double
)
