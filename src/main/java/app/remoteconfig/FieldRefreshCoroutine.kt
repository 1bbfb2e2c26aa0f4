package app.remoteconfig

import app.media.crypto.CipherCodecHelper

/**
 * Decrypts the six fields in place with sub as the key. A second call would decrypt already-plain
 * values again.
 */
suspend fun ServerModel.refreshFields(text: ConnectViewModel, sub: String) {
    val realm = sub
    url = CipherCodecHelper.decryptPayload(url, realm)
    key = CipherCodecHelper.decryptPayload(key, realm)
    secret = CipherCodecHelper.decryptPayload(secret, realm)
    token = CipherCodecHelper.decryptPayload(token, realm)
    alias = CipherCodecHelper.decryptPayload(alias, realm)
    host = CipherCodecHelper.decryptPayload(host, realm)

}
