package app.remoteconfig

import app.model.ServerModel
import app.media.crypto.CipherCodecHelper

/**
 * Decrypts the six fields in place with sub as the key. A second call would decrypt already-plain
 * values again.
 */
suspend fun ServerModel.refreshFields(text: ConnectViewModel, sub: String) {
    val realm = sub
    serverContent = CipherCodecHelper.decryptPayload(serverContent, realm)
    amneziaContent = CipherCodecHelper.decryptPayload(amneziaContent, realm)
    password = CipherCodecHelper.decryptPayload(password, realm)
    username = CipherCodecHelper.decryptPayload(username, realm)
    port = CipherCodecHelper.decryptPayload(port, realm)
    domain = CipherCodecHelper.decryptPayload(domain, realm)

}
