/*
 * Gathers unrelated handlers in one class, and only create() changes with the integer kind. The
 * handlers are AES decryption of Base64 JSON payloads, an executor factory, a first-line parser, a
 * media codec adapter builder, a one-time clock offset loader, a GIF byte writer, and several
 * callbacks that return fixed values or throw. Decryption runs Base64, then JSON into
 * DecodeModelDto, then AES/CBC with the IV from the model's first field and the ciphertext from
 * its second. decodeText adds an XOR, padding-drop and optional reversal stage. create and close
 * work as a pair, and the companion helpers need no instance.
 */
package app.media.crypto

import com.airbnb.lottie.value.Keyframe
import events.EventListener
import graphics.listeners.KeyframesWrapper
import okhttp3.Response
import com.bumptech.glide.load.Options
import imaging.encode.ResourceWriter
import imaging.gif.GifDrawableHolder
import imaging.gif.GifFrameState
import com.bumptech.glide.util.ByteBufferUtil
import imaging.handlers.ImageHandler
import com.bumptech.glide.load.engine.Resource
import imaging.source.ImageSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import player.codec.CodecAdapter
import player.codec.CodecFactory
import player.codec.CodecInfo
import player.codec.session.SynchronousMediaCodecAdapter
import player.datasource.DataSourceInputStream
import player.extractor.DataCallback
import player.extractor.MediaSourceListener
import player.extractor.TrackWriter
import player.time.SntpClient
import player.tracks.TrackChooser
import player.upstream.ExoPlayerListener
import player.upstream.ExoPlayerLoader
import app.background.task.LineParser
import reflect.attributes.TypeAttrs
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import reflect.builtins.BuiltInsLookup
import reflect.descriptors.TypeParamDescriptor
import reflect.erasure.TypeParameterEraser
import reflect.types.ErasedTypeBound
import reflect.types.StarProjection
import reflect.types.TypeArgument
import reflect.types.TypeArgumentImpl
import kotlin.reflect.jvm.internal.impl.types.Variance
import rpc.internal.CodecEventListener
import rpc.internal.ThreadFactoryHelper
import services.ServiceConnector
import tasks.TaskListener

import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Trace
import android.util.Log

import com.valtavo.proxy.unblock.cypher.NativeLib
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.DecodeModelDto

import java.io.File
import java.io.IOException
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Serializable
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * kind is set by the secondary constructors (1 or 8) or by the caller, and only create() reads it;
 * every other member behaves the same for every kind.
 */
class CipherCodecHelper(val kind: Int) :
    ResourceWriter, ImageHandler, ExoPlayerListener, ImageSource, CodecEventListener, CodecFactory,
    TrackChooser, KeyframesWrapper, ExoPlayerLoader, MediaSourceListener, EventListener,
    ServiceConnector, TaskListener {

    /**
     * Both arguments are ignored and kind is fixed at 1, so create() returns the cached thread
     * pool.
     */
    constructor(context: Context, shiftRepository: CipherCodecHelper) : this(1) {
    }

    constructor(context: Context) : this(8) {
        // The application context is fetched but not stored; kind is fixed at 8.
        context.getApplicationContext()
    }

    /**
     * Maps mode 7 to 6 and every other value, negatives included, to 3.
     */
    fun chooseBlockSize(mode: Int): Int {
        return if (mode == 7) {
            6
        } else {
            3
        }
    }

    /**
     * Decrypts like decryptPayload but takes its key from NativeLib, rotated by shiftAlphabet. It
     * then Base64-decodes the plaintext, XORs each byte, drops every (keyMod + 1)-th character and
     * optionally reverses. A failure in the first stage leaves an empty string, which decodes to
     * no bytes, so the method then returns an empty string.
     */
    @Throws(IOException::class)
    suspend fun decodeText(
        encoded: String,
        keyMod: Int,
        cipherKey: String?
    ): String {
        var decryptedEncoded = ""

        // Empty input skips decryption and flows through the later stages as an empty string.
        if (encoded.isNotEmpty()) {
            try {
                // --- Base64 decode ---
                val decodedBytes: ByteArray? =
                    Base64.getDecoder().decode(encoded)

                if (decodedBytes != null) {
                    val jsonString = decodedBytes.toString(Charsets.UTF_8)

                    val model =
                        Gson().fromJson(
                            jsonString,
                            TypeToken.get(DecodeModelDto::class.java)
                        )

                    // The first component supplies the IV bytes and the second the Base64
                    // ciphertext; both must be non-empty or nothing is decrypted.
                    val encodedKey = model.component1()
                    val encodedText = model.component2()

                    if (encodedKey.isNotEmpty() && encodedText.isNotEmpty()) {

                        // If the native library isn't loaded this call throws
                        // UnsatisfiedLinkError, which the second catch turns into an empty result.
                        val cypherKey = shiftAlphabet(NativeLib.getCypherKey())

                        // decrypt
                        val secretKey = SecretKeySpec(cypherKey.toByteArray(), "AES")
                        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                        // The key bytes must have a valid AES length and the IV must be 16 bytes,
                        // or init throws and the catch below empties the result.
                        cipher.init(
                            Cipher.DECRYPT_MODE,
                            secretKey,
                            IvParameterSpec(encodedKey.toByteArray())
                        )

                        // doFinal strips PKCS padding; a padding check failure throws here and is
                        // caught below.
                        val decrypted = cipher.doFinal(
                            Base64.getDecoder().decode(encodedText)
                        )

                        decryptedEncoded = decrypted.toString(Charsets.UTF_8)
                    }
                }

            } catch (e: Exception) {
                decryptedEncoded = ""
            } catch (e: UnsatisfiedLinkError) {
                decryptedEncoded = ""
            }
        }
        // This runs outside the try, so plaintext that isn't valid Base64 throws
        // IllegalArgumentException to the caller.
        val binary = Base64.getDecoder().decode(decryptedEncoded)
        val xored = ArrayList<Byte>(binary.size)
        for (b in binary) {
            // XOR with the fixed 0x58 is its own inverse and is applied per byte before UTF-8
            // decoding.
            xored.add((b.toInt() xor 0x58).toByte())
        }
        val text = String(xored.toByteArray(), Charsets.UTF_8)
        // Every (keyMod + 1)-th character is padding and gets dropped
        val builder = StringBuilder()
        var counter = 0
        // Counting starts at 1, so with keyMod 2 the text "abcdef" keeps a, b, d, e and drops c
        // and f. keyMod 0 drops every character, and keyMod -1 makes the modulus zero and throws
        // ArithmeticException.
        for (c in text) {
            counter++
            if (counter % (keyMod + 1) != 0) {
                builder.append(c)
            }
        }
        val filtered = builder.toString()
        // Only the exact, case-sensitive string "true" reverses the text; null or any other value
        // keeps the order.
        return if (cipherKey == "true") {
            filtered.reversed()
        } else {
            filtered
        }
    }

    /**
     * kind 12 yields a new empty ArrayList. Every other kind builds a cached pool that names its
     * threads from the "grpc-okhttp-%d" pattern, adds threads on demand and reuses idle ones.
     */
    override fun create(): Any? {
        when (kind) {
            12 -> {
                return java.util.ArrayList<Serializable>()
            }
            else -> {
                val threadFactory = ThreadFactoryHelper.namedThreadFactory("grpc-okhttp-%d")
                return Executors.newCachedThreadPool(threadFactory)
            }
        }
    }

    override fun onResult(code: Int, payload: Serializable?) {
    }

    override fun reset() {
    }

    /**
     * Reads only the first line and hands it to LineParser; readLine gives null for an empty
     * stream, and that null is passed on. The reader isn't closed, so the stream stays with the
     * caller.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, input: DataSourceInputStream): Any? {
        val readLine = BufferedReader(InputStreamReader(input)).readLine()
        return LineParser.parse(readLine)
    }

    /**
     * Always throws; a seek map can't be obtained from this class.
     */
    override fun seekMap(callback: DataCallback) {
        throw UnsupportedOperationException()
    }

    /**
     * Creates the named codec, configures it with flags 0 (decoder use, no encode flag), starts it
     * and wraps it in a synchronous adapter. Each phase gets its own trace section.
     */
    @Throws(IOException::class)
    override fun createAdapter(config: CodecInfo): CodecAdapter {
        var codec: MediaCodec? = null
        try {
            codec = createCodec(config)
            Trace.beginSection("configureCodec")
            codec.configure(
                config.mediaFormat,
                config.surface,
                config.crypto,
                0
            )
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return SynchronousMediaCodecAdapter(codec)
        } catch (e: IOException) {
            if (codec != null) {
                codec.release()
            }
            throw e
        } catch (e: RuntimeException) {
            if (codec != null) {
                codec.release()
            }
            throw e
        }
    }

    @Throws(IOException::class)
    override fun load() {
        // loaderLock lets only one caller load at a time, while valueLock guards the shared
        // fields. The offset fetch runs outside valueLock so it doesn't hold that lock for its
        // whole duration.
        synchronized(SntpClient.loaderLock) {
            val state = SntpClient.valueLock
            synchronized(state) {
                // Once an earlier call has stored the offset, later calls return here without
                // fetching again.
                if (SntpClient.isInitialized) {
                    return
                }
            }

            val offset = SntpClient.loadOffset()

            // The offset and the flag are written together under valueLock, the flag last.
            synchronized(state) {
                SntpClient.elapsedOffset = offset
                SntpClient.isInitialized = true
            }
        }
    }

    override fun cancelLoad() {
    }

    /**
     * With endProgress 1.0, startDelayProgress 0.0 and valueChanged false, this presents a fixed
     * empty keyframe set; currentKeyframe and usesCachedValue throw instead of answering.
     */
    override fun isEmpty(): Boolean {
        return true
    }

    override fun endProgress(): Float {
        return 1.0f
    }

    override fun valueChanged(progress: Float): Boolean {
        return false
    }

    override fun startDelayProgress(): Float {
        return 0.0f
    }

    /**
     * Track output isn't supported: endTracks and track both throw.
     */
    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun track(id: Int, type: Int): TrackWriter {
        throw UnsupportedOperationException()
    }

    override fun currentKeyframe(): Keyframe<*> {
        throw IllegalStateException("not implemented")
    }

    override fun usesCachedValue(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * Expects the ExecutorService from create(); the kind-12 ArrayList throws ClassCastException
     * here. shutdown lets queued tasks finish but accepts no new ones.
     */
    override fun close(instance: Any?) {
        (instance as ExecutorService).shutdown()
    }

    /**
     * Writes the GIF's stored encoded bytes straight to the file rather than re-encoding. data
     * must be a Resource wrapping a GifDrawableHolder whose frame loader is a GifFrameState, or a
     * cast throws.
     */
    override fun write(data: Any?, file: File, options: Options): Boolean {
        val drawable = (data as Resource<*>).get() as GifDrawableHolder
        try {
            // asReadOnlyBuffer shares the bytes but keeps its own position, so writing doesn't
            // move the decoder's buffer.
            ByteBufferUtil.toFile(
                (drawable.state.frameLoader as GifFrameState).decoder.rawData.asReadOnlyBuffer(),
                file
            )
            return true
        } catch (e: IOException) {
            // Logs only when WARN is enabled for the tag; the failure reaches the caller through
            // the false return, not an exception.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    /**
     * Returns the fixed value 1 regardless of options.
     */
    override fun writeStrategy(options: Options): Int {
        return 1
    }

    override fun shutdown() {
    }

    companion object {
        @JvmStatic
        fun withoutNullableOwner(node: Response?): Response? {
            var result = node
            if (result?.body != null) {
                val builder = result.newBuilder()
                builder.body(null)
                result = builder.build()
            }
            return result
        }

        /**
         * Builds the argument that replaces a type parameter after erasure. Attributes not marked
         * flexible are switched to INFLEXIBLE, then the flexibility ordinal picks a branch.
         * Ordinals 0 and 1 project from the parameter's variance, 2 uses the erased bound
         * invariantly, and any other ordinal throws NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun substituteTypeParameter(
            parameter: TypeParamDescriptor,
            typeAttr: TypeAttrs,
            typeParameterUpperBoundEraser: TypeParameterEraser,
            erasedUpperBound: ErasedTypeBound
        ): TypeArgument {
            val outVariance = Variance.OUT_VARIANCE
            if (typeAttr == null) {
                return TypeArgumentImpl(erasedUpperBound, outVariance)
            }
            var newTypeAttr = typeAttr
            if (!newTypeAttr.flexible) {
                newTypeAttr = newTypeAttr.withFlexibility(JavaTypeFlexibility.INFLEXIBLE)
            }
            val ordinal = newTypeAttr.flexibility.ordinal
            val invariant = Variance.INVARIANT
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    throw NoWhenBranchMatchedException()
                }
                return TypeArgumentImpl(erasedUpperBound, invariant)
            }
            val projection: TypeArgument
            // A parameter that can't appear in out position gets the bottom type invariantly.
            // Otherwise a generic erased bound is out-projected, and a non-generic one becomes a
            // star projection.
            if (!parameter.variance().allowsOutPosition) {
                projection = TypeArgumentImpl(
                    BuiltInsLookup.builtIns(parameter).bottomType(),
                    invariant
                )
            } else {
                val parameters = erasedUpperBound.typeConstructor().parameters
                projection = if (!parameters.isEmpty()) {
                    TypeArgumentImpl(erasedUpperBound, outVariance)
                } else {
                    StarProjection.create(parameter, newTypeAttr)
                }
            }
            return projection
        }

        /**
         * Creates the codec by the exact name in the config, and the trace section carries that
         * name; MediaCodec throws IOException when it can't create the codec.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(config: CodecInfo): MediaCodec {
            val name = config.codecInfo.name
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

        // Rotates letters by 17 places, leaving other characters as they are
        @JvmStatic
        fun shiftAlphabet(input: String): String {
            val sb = StringBuilder(input.length)

            for (c in input) {
                val code = c.code
                when (code) {
                    // A-Z
                    in 65..90 -> {
                        // Subtracting 48 maps A to Z onto 17 to 42, so mod 26 plus 65 rotates by
                        // 17. For example A (65) becomes 17 and then R, and Z (90) becomes 42,
                        // then 16, then Q.
                        val shifted = code - 48
                        sb.append(((shifted % 26 + 65).toChar()))
                    }
                    // a-z
                    in 97..122 -> {
                        // Lowercase follows the same rotation: a (97) becomes 17 and maps to r.
                        val shifted = code - 80
                        sb.append(((shifted % 26 + 97).toChar()))
                    }
                    else -> {
                        // Digits, punctuation and non-ASCII letters pass through unchanged.
                        sb.append(code.toChar())
                    }
                }
            }

            return sb.toString()
        }

        /**
         * Has the same first stage as decodeText, but the caller supplies the AES key and no
         * post-processing follows. Returns the UTF-8 plaintext, or an empty string for empty
         * input, empty model fields or any failure.
         */
        @JvmStatic
        fun decryptPayload(encodedResponse: String, cipherKey: String): String {
            var decryptedEncoded = ""

            if (encodedResponse.isNotEmpty()) {
                try {
                    // --- Base64 decode ---
                    val decodedBytes: ByteArray? =
                        Base64.getDecoder().decode(encodedResponse)

                    if (decodedBytes != null) {
                        val jsonString = decodedBytes.toString(Charsets.UTF_8)

                        val model =
                            Gson().fromJson(
                                jsonString,
                                TypeToken.get(DecodeModelDto::class.java)
                            )

                        val encodedKey = model.component1()
                        val encodedText = model.component2()

                        if (encodedKey.isNotEmpty() && encodedText.isNotEmpty()) {

                            // decrypt
                            val secretKey = SecretKeySpec(cipherKey.toByteArray(), "AES")
                            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                            // cipherKey bytes must have a valid AES key length and the IV must be
                            // 16 bytes, otherwise init throws and the result stays empty.
                            cipher.init(
                                Cipher.DECRYPT_MODE,
                                secretKey,
                                IvParameterSpec(encodedKey.toByteArray())
                            )

                            val decrypted = cipher.doFinal(
                                Base64.getDecoder().decode(encodedText)
                            )

                            decryptedEncoded = decrypted.toString(Charsets.UTF_8)
                        }
                    }

                } catch (e: Exception) {
                    decryptedEncoded = ""
                } catch (e: UnsatisfiedLinkError) {
                    decryptedEncoded = ""
                }
            }

            return decryptedEncoded
        }

        /**
         * Returns true only when fieldName matches none of the eight listed names, ignoring case.
         * "Content-Type" gives true, "connection" gives false, and null gives true because no
         * literal equals null.
         */
        @JvmStatic
        fun isHopByHopHeader(fieldName: String?): Boolean {
            return !"Connection".equals(fieldName, ignoreCase = true) && !"Keep-Alive".equals(
                fieldName,
                ignoreCase = true
            ) && !"Proxy-Authenticate".equals(
                fieldName,
                ignoreCase = true
            ) && !"Proxy-Authorization".equals(
                fieldName,
                ignoreCase = true
            ) && !"TE".equals(fieldName, ignoreCase = true) && !"Trailers".equals(
                fieldName,
                ignoreCase = true
            ) && !"Transfer-Encoding".equals(fieldName, ignoreCase = true) && !"Upgrade".equals(
                fieldName,
                ignoreCase = true
            )
        }
    }


}
