// Stand-in for Media3's SntpClient state (R8 moved it into package player.time). No time server is
// reachable here, so the loaded offset is the device clock's: 0 ms.
package player.time

object SntpClient {
    @JvmField val loaderLock = Any()
    @JvmField val valueLock = Any()
    @JvmField var isInitialized = false
    @JvmField var elapsedOffset = 0L

    @JvmStatic
    fun loadOffset(): Long = 0L
}
