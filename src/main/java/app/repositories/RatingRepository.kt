package app.repositories

import app.api.ApiService

/**
 * The splash screen's data access; DI hands it the backend.
 */
class RatingRepository {
    lateinit var apiService: ApiService
}
