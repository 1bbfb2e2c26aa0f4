/*
 * Runs remoteExpRepository.load() before remoteConfigRepository.fetchAndApply(), one after the
 * other.
 */
package app.connect

suspend fun connectLoad(viewModel: ConnectViewModel) {
    viewModel.remoteExpRepository.load()
    viewModel.remoteConfigRepository.fetchAndApply()
}
