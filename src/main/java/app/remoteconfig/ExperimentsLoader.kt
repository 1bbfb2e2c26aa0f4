package app.remoteconfig

import app.state.ConnectStateSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

/**
 * Loads the experiments: fetches the remote config and activates it, so that the config
 * values read afterwards are current.
 */
class ExperimentsLoader(private val remoteConfig: FirebaseRemoteConfig) : ConnectStateSource {
    override suspend fun load() {
        try {
            remoteConfig.fetchAndActivate().await()
        } catch (_: Exception) {
        }
    }
}
