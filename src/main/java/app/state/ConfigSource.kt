package app.state

/**
 * Applies the remote config (ad ids, flags, URL overrides) to [AppState].
 */
interface ConfigSource {
    suspend fun fetchAndApply()
}

/**
 * Loads the experiments before the config is applied.
 */
interface ConnectStateSource {
    suspend fun load()
}
