/*
 * Adapts one held object to several unrelated interfaces, each method casting it to the one type
 * it needs. Over a ByteBuffer it reads bytes big-endian. Over a provider factory it wraps returned
 * objects with BoundaryInterfaceReflectionUtil. Over the servers database it binds server rows to
 * a statement. Over an ad load task it caches the loaded ad, and over a CompletableFuture it
 * completes that future from a Retrofit call. The byte reader methods share the buffer's position,
 * so each read, skip or readUInt16 moves the start of the next one.
 */
package app.webview.bridge

import android.os.Looper
import android.webkit.WebView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db.entities.ServerEntity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.shared.model.ExcludedProtocol
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import app.data.ServersDatabase_Impl
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import adcache.AdCache
import adapters.LoadedAd
import adevents.AdLoadListener
import adevents.AdPlacement
import adtasks.AdLoadTask
import androidx.core.os.HandlerCompat
import com.bumptech.glide.util.LruCache
import imageheader.ByteReader
import imageheader.EndOfDataException
import com.google.gson.Gson
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import storage.Statement
import webviewcompat.ProviderFactory

/**
 * Each method casts the single delegate to the type it needs. Only the methods that match the
 * object passed in can be called; any other method throws ClassCastException. A ByteBuffer serves
 * the readers, a WebViewProviderFactoryBoundaryInterface the provider methods, ServersDatabase_Impl
 * bind, AdLoadTask onAdLoaded, and CallFuture the response callbacks.
 */
class BridgeAdapter : AdLoadListener, ProviderFactory, Callback<Any?>, RewardedAdEventListener, ByteReader {
    /**
     * Set once by a constructor and never reassigned, so one instance can serve only the roles its
     * constructor's object supports.
     */
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    // Kind 7 holds a cache sized 500; any other kind holds a handler on the main looper.
    constructor(kind: Int) {
        delegate = when (kind) {
            7 -> LruCache<Any, Any>(500L)
            else -> HandlerCompat.createAsync(Looper.getMainLooper())
        }
    }

    constructor(byteBuffer: ByteBuffer) {
        delegate = byteBuffer
        // The order is set on the caller's buffer itself, so others holding it see big-endian too.
        // readUInt16 assembles its bytes by hand rather than through the buffer's order.
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
    }

    // Big-endian: the high byte is read first.
    @Throws(EndOfDataException::class)
    override fun readUInt16(): Int {
        // Example: bytes 0x01 then 0x02 give (1 shl 8) or 2 = 258. If the second read throws
        // EndOfDataException, the first byte has already been consumed.
        return (this.readUInt8().toInt() shl 8) or this.readUInt8().toInt()
    }

    /**
     * Copies at most byteCount bytes into the start of buffer. Example: 10 requested with 4
     * remaining copies 4 and returns 4, and the next call returns -1. A byteCount of 0 also
     * returns -1 even when data remains.
     */
    override fun read(byteCount: Int, buffer: ByteArray): Int {
        val byteBuffer = delegate as ByteBuffer
        val count = minOf(byteCount, byteBuffer.remaining())
        if (count == 0) {
            return -1
        }
        byteBuffer.get(buffer, 0, count)
        return count
    }

    override fun supportedFeatures(): Array<out String?>? {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun createWebView(webview: WebView): WebViewProviderBoundaryInterface? {
        // The factory's raw result is turned into a WebViewProviderBoundaryInterface by
        // castToSuppLibClass. The same applies to the profile store, statics and converter getters
        // below.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java,(delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webview)) as WebViewProviderBoundaryInterface?
    }

    @Throws(EndOfDataException::class)
    override fun readUInt8(): Short {
        val byteBuffer = delegate as ByteBuffer
        // An empty buffer throws instead of returning a sentinel, so callers must catch
        // EndOfDataException to detect the end.
        if (byteBuffer.remaining() < 1) {
            throw EndOfDataException()
        }
        // Masking with 255 turns a signed byte into 0 to 255. For example, byte -1 becomes 255.
        return (byteBuffer.get().toInt() and 255).toShort()
    }

    // Binds a server row; list columns are stored as JSON.
    fun bind(statement: Statement, item: Any) {
        // The parameter indices 1 to 27 must match the column order of the statement this is used
        // with. Reordering any bind shifts every value into the wrong column.
        val entity = item as ServerEntity
        statement.bindInt(1, entity.id)
        statement.bindText(2, entity.countryName)
        statement.bindText(3, entity.cityName)
        statement.bindText(4, entity.flag)
        statement.bindText(5, entity.timeZone)
        statement.bindText(6, entity.lat)
        statement.bindText(7, entity.lng)
        statement.bindText(8, entity.ipaddress)
        statement.bindText(9, entity.protocol)
        statement.bindText(10, entity.serverContent)
        statement.bindText(11, entity.amneziaContent)
        statement.bindText(12, entity.type)
        statement.bindText(13, entity.username)
        statement.bindText(14, entity.password)
        statement.bindText(15, entity.serverType)
        statement.bindDouble(16, entity.ping)
        statement.bindText(17, entity.domain)
        statement.bindText(18, entity.port)
        statement.bindText(19, entity.encryptionMethod)
        val database = delegate as ServersDatabase_Impl
        val converters = database.converters
        val excludedProtocols: List<ExcludedProtocol> = entity.excludedProtocols
        // The list is stored as a Gson JSON array string. An empty list is bound as "[]".
        val excludedJson = (converters.serializer as Gson).toJson(excludedProtocols)
        statement.bindText(20, excludedJson)
        val shadowsocksCountries: List<String> = entity.shadowsocksCountries
        // Reads the same database.converters again, and the Gson serializer is shared by columns
        // 21 and 22.
        val countryConverters = database.converters
        val shadowsocksJson = (countryConverters.serializer as Gson).toJson(shadowsocksCountries)
        statement.bindText(21, shadowsocksJson)
        val ikev2Countries: List<String> = entity.ikev2Countries
        val ikev2Json = (countryConverters.serializer as Gson).toJson(ikev2Countries)
        statement.bindText(22, ikev2Json)
        val totalUsers = entity.totalUsers
        // The nullable columns 23 to 25 get an explicit NULL rather than a default value.
        if (totalUsers == null) {
            statement.bindNull(23)
        } else {
            statement.bindInt(23, totalUsers)
        }
        val allowedUsers = entity.allowedUsers
        if (allowedUsers == null) {
            statement.bindNull(24)
        } else {
            statement.bindInt(24, allowedUsers)
        }
        val remoteId = entity.remoteId
        if (remoteId == null) {
            statement.bindNull(25)
        } else {
            statement.bindText(25, remoteId)
        }
        statement.bindDouble(26, entity.serverSpeed)
        statement.bindDouble(27, entity.cpuUsage)
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProfileStoreBoundaryInterface::class.java,(delegate as WebViewProviderFactoryBoundaryInterface).profileStore) as ProfileStoreBoundaryInterface?
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface::class.java,(delegate as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface?
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface::class.java,(delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface?
    }

    override fun onAdLoaded() {
        val task = delegate as AdLoadTask
        // Stores the task's loaded ad in the cache under the placement's key. A null cache or a
        // null placement throws NullPointerException through the !! operator.
        val cache = task.cache as AdCache?
        cache!!.loadedAds.put((task.placement as AdPlacement?)!!.key, task.loadedAd as LoadedAd?)
    }

    /**
     * A transport failure, with no HTTP response, completes the future with that exception.
     */
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        (delegate as CompletableFuture<Any?>).completeExceptionally(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // Only 2xx responses complete the future normally, with body() as the value. A 404, for
        // example, completes it with an HttpException, so a get() on the future throws an
        // ExecutionException wrapping it.
        val successful = response.raw().isSuccessful
        val future = delegate as CompletableFuture<Any?>
        if (successful) {
            future.complete(response.body())
            return
        }
        future.completeExceptionally(HttpException(response))
    }

    override fun skip(byteCount: Long): Long {
        val byteBuffer = delegate as ByteBuffer
        // Skipping is clamped to the bytes remaining. Example: 3 remaining and 10 requested moves
        // the position by 3 and returns 3.
        val newPos = minOf(byteBuffer.remaining().toLong(), byteCount).toInt()
        (byteBuffer as Buffer).position(byteBuffer.position() + newPos)
        return newPos.toLong()
    }
}
