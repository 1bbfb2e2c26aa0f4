/*
 * Implements many callback, provider and media interfaces, mostly with inert defaults: reset and
 * release do nothing, the timestamp source is always empty, and every track is a no-op output.
 * Real behaviour sits in a few places. Profile-install results are logged under the
 * ProfileInstaller tag, apply converts WorkInfoPojo lists into WorkInfo when kind is 2, and the
 * codec lookups delegate to the platform MediaCodecList. The companion holds static helpers for
 * buffer sizing, tab indicator geometry and a multiple-ads decision; readServerParams must run
 * before isMultipleAdsAllowed for the server flag to count.
 */
package app.compat

import com.google.android.material.animation.AnimationUtils
import E3.CodecCapabilityChecker
import E3.CodecListProvider
import E3.ImageHandler
import E3.StartListener
import M8.SizedBuffer
import N0.TimestampSource
import com.google.android.material.internal.ViewUtils
import R0.SecureDecoderPolicy
import R1.ImageListener
import W0.SampleReader
import Y0.DataCallback
import Y0.ExtractorOutput
import Y0.MediaSourceListener
import Y0.NoOpTrackOutput
import Y0.TrackOutput
import androidx.arch.core.util.Function
import a5.TabContentView
import ib.ByteStore
import q.DiagnosticsCallback
import t0.TaskListener
import androidx.work.impl.model.WorkSpec.WorkInfoPojo
import app.background.task.BackgroundTask
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.b0
import androidx.work.Data
import androidx.work.WorkInfo
import com.google.android.material.tabs.TabLayout

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Bundle
import android.util.Log
import android.view.View

import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.util.UUID

/**
 * kind is fixed at construction and is read only by apply, where 2 selects the WorkInfo conversion
 * and every other value returns null.
 */
open class CompatHelper(@JvmField val kind: Int) : DiagnosticsCallback, CodecListProvider, CodecCapabilityChecker,
    ImageHandler, TimestampSource, SecureDecoderPolicy, ImageListener, SampleReader, ExtractorOutput,
    MediaSourceListener, Function<Any?, Any?>, TaskListener {

    /**
     * Both arguments are discarded and kind is set to 6, so apply on such an instance always takes
     * the null-returning path.
     */
    constructor(task: BackgroundTask, record: b0) : this(6)

    private fun ignore(o: Any?) {}

    /**
     * Codes 1 to 8, 10 and 11 map to names, while 9 and any other code give an empty name. For
     * codes 6, 7 and 8 the data must be a Throwable or null, because it is cast before logging.
     */
    override fun onResult(code: Int, data: Serializable?) {
        val resultName = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Example: code 7 logs "RESULT_IO_EXCEPTION" at error level with data attached as the
        // throwable, while code 1 logs "RESULT_INSTALL_SUCCESS" at debug level and ignores data.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", resultName, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultName)
        }
    }

    /**
     * A null list gives null rather than an empty list, and a non-null list is converted element
     * by element.
     */
    override fun apply(o: Any?): Any? {
        if (kind == 2) {
            val list = o as List<WorkInfoPojo>?
            return if (list == null) {
                null
            } else {
                // Presized to the input, and the output keeps the input's length and order, one
                // WorkInfo per pojo.
                val outList = ArrayList<WorkInfo>(list.size)
                for (spec in list) {
                    val outputs = spec.progress
                    // Specs with no progress get Data.EMPTY as their progress. UUID.fromString throws
                    // IllegalArgumentException on a malformed id.
                    val data = if (outputs.isNullOrEmpty()) {
                        Data.EMPTY
                    } else {
                        spec.progress[0] as Data
                    }
                    outList.add(WorkInfo(UUID.fromString(spec.id), spec.state,
                        spec.output, spec.tags, data, spec.runAttemptCount))
                }
                outList
            }
        }
        val bs = o as ByteArray?
        return null
    }

    override fun release() {}

    override fun reset() {}

    /**
     * Stream time is the identity of the given value, so 5000 maps to 5000.
     */
    override fun toStreamTime(l: Long): Long = l

    /**
     * next() always reports false and both peeks throw NoSuchElementException, so this source
     * never yields a sample.
     */
    override fun peekDurationUs(): Long = throw NoSuchElementException()

    override fun peekTimestampUs(): Long = throw NoSuchElementException()

    override fun next(): Boolean = false

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * True only when the feature is exactly "secure-playback" and the MIME type is exactly
     * "video/avc". The capabilities argument is not read, and null for either string gives false.
     */
    override fun supportsSecurePlayback(
        feature: String?,
        mime: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean = "secure-playback" == feature && "video/avc" == mime

    /**
     * The index passed to getCodecInfoAt must be in 0 until getCodecCount(), the same range the
     * platform list uses.
     */
    override fun getCodecCount(): Int = MediaCodecList.getCodecCount()

    override fun getCodecInfoAt(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)

    override fun addDataCallback(callback: DataCallback) {}

    /**
     * Reports no codec as secure-supported, whatever name or capabilities are given.
     */
    override fun isSecureCodecSupported(name: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean = false

    override fun attachActivity(activity: FragmentActivity) {}

    override fun endTracks() {}

    override fun secureDecodersExplicit(): Boolean = false

    /**
     * A new NoOpTrackOutput is built on every call, so samples for any track id and type are
     * discarded.
     */
    override fun track(trackId: Int, type: Int): TrackOutput = NoOpTrackOutput()

    /**
     * onStart runs synchronously on the caller's thread and the listener is not stored, which is
     * why removeStartListener has nothing to undo.
     */
    override fun notifyStart(listener: StartListener) {
        listener.onStart()
    }

    override fun removeStartListener(listener: StartListener) {}

    /**
     * Only the horizontal edges are interpolated; top and bottom are kept from the drawable's
     * current bounds. Example: prev spans 0..100, selected spans 200..300 and fraction is 0.5, so
     * left is 0 + round(0.5 × 200) = 100 and right is 200. A null prevView gives an empty rect, so
     * the indicator grows from x = 0.
     */
    fun animateIndicator(
        tabLayout: TabLayout,
        prevView: View?,
        selectedView: View?,
        fraction: Float,
        tabSelectedIndicator: Drawable
    ) {
        val bounds = getIndicatorBounds(tabLayout, prevView)
        val targetBounds = getIndicatorBounds(tabLayout, selectedView)
        val left = AnimationUtils.lerp(
            bounds.left.toInt(),
            targetBounds.left.toInt(),
            fraction
        )
        val right = AnimationUtils.lerp(
            bounds.right.toInt(),
            targetBounds.right.toInt(),
            fraction
        )
        tabSelectedIndicator.setBounds(
            left, tabSelectedIndicator.bounds.top, right, tabSelectedIndicator.bounds.bottom
        )
    }

    companion object {
        /**
         * Marked volatile so a write on one thread is seen by readers on others. Nothing in this
         * class assigns it.
         */
        @JvmField
        @Volatile
        var instance: CompatHelper? = null

        @JvmStatic
        fun createBuffer(size: Int): SizedBuffer {
            // Clamps the request to 4096..1048576. Example: 100 becomes 4096, 2,000,000 becomes
            // 1048576 and 65536 stays as it is.
            val bufSize = Math.min(1048576, Math.max(4096, size))
            return SizedBuffer(ByteStore(), bufSize)
        }

        /**
         * A null view gives an all-zero rect rather than throwing.
         */
        @JvmStatic
        fun getIndicatorBounds(tabLayout: TabLayout, content: View?): RectF {
            if (content == null) {
                return RectF()
            }
            // When the indicator is not full width, the indicator is centred on a TabContentView and is at least 24dp
            // wide. Example: left 100, right 300, contentWidth 40 and 24dp = 48px give width 48
            // and centerX 200, so the span is 176..224.
            if (!tabLayout.isTabIndicatorFullWidth && content is TabContentView) {
                val contentWidth = content.contentWidth
                val contentHeight = content.contentHeight
                val minBoundaryWidth = ViewUtils.dpToPx(content.context, 24).toInt()
                val width = if (contentWidth < minBoundaryWidth) minBoundaryWidth else contentWidth
                val left = content.left
                val centerX = (content.right + left) / 2
                val top = content.top
                val centerY = (content.bottom + top) / 2
                val halfWidth = width / 2
                // The vertical extent comes from the content height around the view's centre, not
                // from the view's own top and bottom. Integer halving truncates, so a content
                // height of 41 gives 20 above and 20 below, a rect 40 tall.
                val boundsTop = centerY - contentHeight / 2
                val boundsBottom = contentHeight / 2 + centerY
                return RectF(
                    (centerX - halfWidth).toFloat(),
                    boundsTop.toFloat(),
                    (halfWidth + centerX).toFloat(),
                    boundsBottom.toFloat()
                )
            }
            // A full-width indicator, or a view that is not a TabContentView, uses the view's own
            // bounds unchanged.
            return RectF(
                content.left.toFloat(),
                content.top.toFloat(),
                content.right.toFloat(),
                content.bottom.toFloat()
            )
        }

        /**
         * Only readServerParams assigns this in the code here, and it only ever sets it to true,
         * never back to false.
         */
        @JvmField
        var multipleAdsEnabled = false

        /**
         * The key must be present and its string value exactly "true". "TRUE" or any other value
         * leaves the flag unchanged rather than clearing it.
         */
        @JvmStatic
        fun readServerParams(serverParams: Bundle) {
            if (serverParams.containsKey("enable_multiple_ads_per_unit") &&
                serverParams.getString("enable_multiple_ads_per_unit") == "true") {
                multipleAdsEnabled = true
            }
        }

        @JvmStatic
        fun isMultipleAdsAllowed(): Boolean {
            var restrictMultipleAds = false
            // Reads a boolean adapter setting through reflection on the ad SDK's AdapterSettings
            // singleton. Any caught lookup, access or invocation failure leaves
            // restrictMultipleAds false.
            try {
                val settingsClass = Class.forName(
                    "com.google.android.gms.ads.internal.adaptersettings.AdapterSettings"
                )
                val getAdapterSettingsMethod = settingsClass.getDeclaredMethod("getInstance")
                getAdapterSettingsMethod.isAccessible = true
                val settingsInstance = getAdapterSettingsMethod.invoke(null)
                val getBooleanMethod = settingsInstance.javaClass.getDeclaredMethod(
                    "getBoolean", String::class.java, Boolean::class.javaPrimitiveType
                )
                getBooleanMethod.isAccessible = true
                val result = getBooleanMethod.invoke(
                    settingsInstance, "adapter:mintegral_android_restrict_multiple_ads", false
                )
                restrictMultipleAds = result as Boolean
            } catch (e: ClassNotFoundException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            } catch (e: NullPointerException) {
            }
            // allowed is false only when both flags are false. For example, restrict true with
            // server flag false gives true, and both false gives false.
            var allowed = true
            if (!restrictMultipleAds && !multipleAdsEnabled) {
                allowed = false
            }
            return allowed
        }
    }
}
