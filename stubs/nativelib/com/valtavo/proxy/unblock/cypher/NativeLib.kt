// Stand-in for the app's native library (libcypher), which hands out the backend's addresses and
// keys in the app's letter-shifted form. This one answers from the settings that point at this
// machine's backend stand-in (system properties backend.url, backend.apiKey, backend.cypherKey,
// backend.firestore, set by BackendServer.start), shifted so that the app's shiftAlphabet reads
// them back. It decodes nothing and carries no real value.
package com.valtavo.proxy.unblock.cypher

object NativeLib {
    fun loadLibrary() {}

    fun getPrimaryServersUrl() = shifted(url() + "/servers/primary")

    fun getBackupServersUrl() = shifted(url() + "/servers/backup")

    fun getWireguardIpUrl() = shifted(url() + "/wireguard/ip")

    fun getApiKey() = shifted(setting("backend.apiKey"))

    fun getCypherKey() = shifted(setting("backend.cypherKey"))

    fun getFireStoreCollectionPath() = shifted(firestore(0))

    fun getFireStoreKey() = shifted(firestore(1))

    fun getFireStoreDataKey() = shifted(firestore(2))

    private fun url() = setting("backend.url")

    /** backend.firestore is "collection/document/field". */
    private fun firestore(part: Int) = setting("backend.firestore").split('/').getOrElse(part) { "" }

    private fun setting(name: String) = System.getProperty(name) ?: throw UnsatisfiedLinkError("$name is not set")

    /** Moves each letter 9 places on, which the app's 17-place shift brings back. */
    private fun shifted(text: String) = text.map {
        when (it) {
            in 'a'..'z' -> 'a' + (it - 'a' + 9) % 26
            in 'A'..'Z' -> 'A' + (it - 'A' + 9) % 26
            else -> it
        }
    }.joinToString("")
}
