package app.remoteconfig

import app.model.ServerModel
import app.media.crypto.CipherCodecHelper

/**
 * Decrypts the six fields in place with [key]. A second call would decrypt already-plain
 * values again.
 */
suspend fun ServerModel.decryptFields(repository: ServerListManager, key: String) {
    serverContent = CipherCodecHelper.decryptPayload(serverContent, key)
    amneziaContent = CipherCodecHelper.decryptPayload(amneziaContent, key)
    password = CipherCodecHelper.decryptPayload(password, key)
    username = CipherCodecHelper.decryptPayload(username, key)
    port = CipherCodecHelper.decryptPayload(port, key)
    domain = CipherCodecHelper.decryptPayload(domain, key)
}
