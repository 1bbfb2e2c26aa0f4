/*
 * Adapts one object to many callback interfaces from task, billing, consent, ad, media,
 * window-inset and telemetry libraries. Most methods cast target to the type that callback expects
 * and forward to it; where one method serves several callbacks, the integer id picks the branch.
 * Target and id are fixed at construction, so the caller must pair them correctly, because a wrong
 * pairing fails with ClassCastException only when the callback fires. A few methods do their own
 * work: performRequest posts a gzip JSON batch and maps the outcome to a BackendResponse, execute
 * runs SQLite transactions on an event store, and onQueryPurchasesResponse filters purchases and
 * starts verification.
 */
package com.google.firebase.crashlytics.internal.concurrency

import ads.RewardCallback
import android.app.usage.UsageStatsManager
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.lifecycle.q0_2
import androidx.work.G_2
import backend.CctTransportBackend
import billing.BillingExceptionHandler
import billing.BillingViewModel
import billing.VerifyPurchaseTask
import callbacks.AppSetIdCallback
import callbacks.RatingCallback
import clientmetrics.ClientMetrics
import clientmetrics.DropReason
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.github.shadowsocks.SuccessCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.encoders.EncodingException
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.mbridge.msdk.config.component.vc.VCCpt
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.ui.view.e_2
import com.vungle.ads.internal.ui.view.m_2
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.internal.widget.indicator.PagerIndicatorView
import app.remoteconfig.ConsentRequestCallback
import com.google.android.ump.FormError
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
import cues.CuesSink
import extractor.StreamMetadata
import extractor.TimestampConverter
import gdpr.GdprState
import handlers.ValueHandler
import http.BackendResponse
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.J5_2
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.v2_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import logapi.LogBatch
import logapi.LogResponse
import logging.Logging
import mapping.MappedValue
import mediautil.ItemConsumer
import mediautil.MediaUtil
import metricsbuild.MetricsBuilder
import persistence.SQLiteEventStore
import priority.PriorityMapping
import app.ui.account.CallbackDispatcher as PurchaseResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rows.RowFunction
import sync.CriticalSection
import text.Sample
import text.SubtitleReader
import text.TimedCues
import transport.TransportContext
import uploader.MetricsUploader
import uploader.WorkInitializer
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import yads.ao0
import yads.km1
import yads.ne2
import yads.nf1

/**
 * Forwards each callback to [target]; where one method serves several callbacks, [id] selects the behaviour.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val id: Int) :
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    com.mbridge.msdk.config.activity.backdispatcher.b_2, OnApplyWindowInsetsListener, OnSuccessListener<Any?>, e_2,
    TimestampConverter, PurchasesResponseListener, OnCompleteListener<Any?>, DivPagerView.OnItemsUpdatedCallback,
    ActivationBarrierCallback, FunctionWithThrowable<Any?, Any?>, ValueHandler, CriticalSection, ItemConsumer,
    OnConsentInfoUpdateFailureListener, OnUserEarnedRewardListener, nf1 {

    @Suppress("UNCHECKED_CAST")
    override fun then(value: Any?): Task<Any?> {
        // As a SuccessContinuation, target must be a FetchResponse and the incoming value a
        // ConfigContainer; id is not consulted.
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, value as ConfigContainer) as Task<Any?>
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        // Ids 0 and 1 hand the finished task to CrashlyticsWorker with a Runnable or a
        // SuccessContinuation target. Every other id, not only 2, treats target as a Transaction.
        return when (id) {
            0 -> CrashlyticsWorker.d(target as Runnable, task)
            1 -> CrashlyticsWorker.e(target as SuccessContinuation<Any?, Any?>, task)
            else -> Transaction.a(target as Transaction, task)
        }
    }

    override fun a() {
        VCCpt.g(target as VCCpt)
    }

    override fun accept(value: Any?) {
        val timedCues = value as TimedCues
        // The value is cast to TimedCues before the branch, so a value of any other type fails for
        // every id. Id 24 buffers into a SubtitleReader; any other id passes the cues unchanged to
        // a CuesSink.
        when (id) {
            24 -> {
                val reader = target as SubtitleReader
                val timeUs = timedCues.startTimeUs
                val bytes = q0_2.m(timedCues.cues, timedCues.durationUs)
                val sample = Sample(bytes, timeUs)
                // The sample is stored even when it is not written, so samples keeps every cue
                // batch received, including those before the seek time.
                reader.samples.add(sample)
                val seekTimeUs = reader.seekTimeUs
                // When seekTimeUs holds exactly Long.MIN_VALUE + 1, the time check is skipped and
                // every sample is written. Otherwise only samples starting at or after it go out:
                // with a seek time of 5_000_000, a sample at 4_000_000 is held back and one at
                // 5_000_000 is written.
                if (seekTimeUs == -9223372036854775807L || timedCues.startTimeUs >= seekTimeUs) {
                    reader.writeSample(sample)
                }
            }
            else -> (target as CuesSink).onCues(timedCues)
        }
    }

    override fun apply(input: Any?): Any? {
        // Id 17 needs a d2_2 target and a UsageStatsManager input. Any other id ignores target and
        // returns the input itself, only checked to be a MappedValue.
        return when (id) {
            17 -> v2_2.c(target as d2_2, input as UsageStatsManager)
            else -> input as MappedValue
        }
    }

    /**
     * Posts the gzip-compressed batch; encoding failures give 400, connection failures 500,
     * redirects carry the new location.
     */
    @Throws(IOException::class)
    fun performRequest(request: G_2): BackendResponse {
        // Target must be the CctTransportBackend, whose readTimeout and dataEncoder configure the
        // connection and the body.
        val backend = target as CctTransportBackend
        val tag = "TRuntime." + "CctTransportBackend"
        // Level 4 is Log.INFO, so the URL is logged only when this tag allows INFO output.
        val loggable = Log.isLoggable(tag, 4)
        // The URL, body batch and API key are read from untyped request fields and cast, so a
        // request holding other types fails here with ClassCastException.
        val url = request.c as URL
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically, so 301, 302 and 307 reach the code below and
        // are returned with their Location.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // The request body is gzip-compressed JSON, matching the GZIPOutputStream wrapping below;
        // gzip responses are accepted and unpacked further down.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.e as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Connection failures surface when the output stream is opened, inside this try. The
            // nested use blocks close the gzip stream before the underlying output stream.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.dataEncoder.encode(request.d as LogBatch, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException both subclass IOException, so they must be
            // caught before the IOException clause, or they would be reported as 400 instead of
            // 500.
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            // Any other I/O failure while writing is treated like an encoding failure: 400, no
            // redirect, zero wait.
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        }
        // IOExceptions from here on are not caught; they propagate to the caller, as @Throws
        // declares.
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.debug("CctTransportBackend", "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"))
        // Codes 301, 302 and 307 skip to the Location branch. Any other code except 200, for
        // example 404 or 503, returns at once with no redirect URL and zero wait.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return BackendResponse(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // Only waitMillis from the parsed LogResponse is kept and returned with the
                    // 200 code and no redirect URL.
                    val waitMillis = LogResponse.parse(BufferedReader(InputStreamReader(it))).waitMillis
                    return BackendResponse(responseCode, null, waitMillis)
                }
            }
        }
        val headerField = connection.getHeaderField("Location")
        // For a redirect, the Location header becomes the URL in the response, with zero wait.
        return BackendResponse(responseCode, URL(headerField), 0L)
    }

    override fun toTargetTime(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        // Converts microseconds to a sample position as timeUs * sampleRate / 1_000_000, clamped
        // to [0, totalSamples - 1]. For example, 1_500_000 µs at 44100 gives 66150, and a time
        // past the end gives the last index. Multiplying first keeps the fraction from being lost.
        return MediaUtil.constrain(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    fun d() {
        PagerIndicatorView.a(target as PagerIndicatorView)
    }

    /**
     * Id 20 clears the drop counts and stamps the upload time, 21 reads the drop counts into
     * ClientMetrics, 22 purges old events, and any other id reschedules contexts that still have
     * events. Each job commits only if setTransactionSuccessful runs before endTransaction, so an
     * exception rolls the whole job back.
     */
    override fun execute(): Any? {
        return when (id) {
            20 -> {
                val store = (target as MetricsUploader).eventStore as SQLiteEventStore
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    // The delete and the timestamp update share one transaction, so either both
                    // take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            21 -> {
                val store = target as SQLiteEventStore
                val defaultValue = ClientMetrics.defaultValue
                // The builder starts empty, with no window or global state, an empty source list
                // and an empty namespace, and is handed with the map to the RowFunction used on
                // the cursor.
                val builder = MetricsBuilder(23, false)
                builder.window = null
                builder.sourceList = ArrayList()
                builder.global = null
                builder.namespace = ""
                val map = HashMap<Any?, Any?>()
                val database = store.getDatabase()
                database.beginTransaction()
                val metrics = try {
                    // withCursor applies the RowFunction to the drop-count rows; its result, cast
                    // to ClientMetrics, is what execute returns for id 21.
                    val result = SQLiteEventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOf<String>()), RowFunction(store, map, builder, 9)) as ClientMetrics
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                metrics
            }
            22 -> {
                val store = target as SQLiteEventStore
                // The cutoff is now minus maxEventAge. With now at 1_000_000 ms and a max age of
                // 600_000, the cutoff is 400_000, so events stamped before 400_000 go.
                val cutoff = store.clock.getTime() - store.config.maxEventAge
                val database = store.getDatabase()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // Counts are taken per transport_name before deleting, so each purged group is
                    // recorded as MESSAGE_TOO_OLD against its transport. The same args bind both
                    // statements, so they cover the same rows.
                    val cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args)
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The number of deleted rows is the value execute returns for id 22.
                    val result = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                deleted
            }
            else -> {
                val initializer = target as WorkInitializer
                val database = (initializer.store as SQLiteEventStore).getDatabase()
                database.beginTransaction()
                val list = try {
                    // The join with events keeps only contexts that have at least one stored
                    // event, and distinct lists each such context once rather than once per event.
                    val cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>())
                    val contexts = try {
                        val items = ArrayList<Any?>()
                        while (cursor.moveToNext()) {
                            val builder = TransportContext.builder()
                            builder.C(cursor.getString(1))
                            builder.e = PriorityMapping.fromValue(cursor.getInt(2))
                            val string = cursor.getString(3)
                            // The extras column holds Base64 text, decoded with flag 0
                            // (Base64.DEFAULT); a null column leaves extras null.
                            builder.d = if (string == null) null else Base64.decode(string, 0)
                            items.add(builder.c())
                        }
                        items
                    } finally {
                        cursor.close()
                    }
                    database.setTransactionSuccessful()
                    contexts
                } finally {
                    database.endTransaction()
                }
                // Scheduling happens after the transaction has ended, so the scheduler is never
                // called with the transaction open. Each context is scheduled with the arguments 1
                // and false.
                for (context in list) {
                    initializer.scheduler.schedule(context as TransportContext, 1, false)
                }
                null
            }
        }
    }

    override fun invoke(value: Any?) {
        ao0.a(target as km1, value as ne2)
    }

    override fun onComplete(task: Task<Any?>) {
        (target as RatingCallback).invoke()
        Log.d("rating", "rating complete")
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        val errorCode = formError.errorCode
        // The global consent flag is cleared before the callback runs, so the callback already
        // sees it as false.
        GdprState.consentAvailable = false
        (target as ConsentRequestCallback).invoke(false)
    }

    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        val productIds = BillingViewModel.productIds
        // Only response code 0 (BillingResponseCode.OK) is handled; any other code posts nothing
        // and leaves purchases unchanged.
        if (result.responseCode == 0) {
            val purchased = ArrayList<Purchase>()
            val empty = list.isEmpty()
            val manager = target as BillingViewModel
            if (!empty) {
                for (purchase in list) {
                    // Only purchases in state 1 (PurchaseState.PURCHASED) are kept, so pending
                    // ones are skipped. Each kept purchase that is not yet acknowledged is
                    // acknowledged here, before any verification.
                    if (purchase.purchaseState != 1) {
                        continue
                    }
                    purchased.add(purchase)
                    if (!purchase.isAcknowledged) {
                        manager.acknowledgePurchase(purchase)
                    }
                }
                try {
                    if (!purchased.isEmpty()) {
                        // Only the first kept purchase and its first product are verified; the
                        // whole list travels in the result callback.
                        val purchase = purchased[0]
                        val purchaseToken = purchase.purchaseToken
                        val products = purchase.products
                        if (!products.isEmpty()) {
                            val productId = products[0]
                            // On this path the method returns without posting to purchases itself;
                            // the callback receives the manager and the full purchased list.
                            val callback = PurchaseResultCallback(23, manager, purchased)
                            val handler = BillingExceptionHandler(callback)
                            // Verification runs on the IO dispatcher in GlobalScope, so it is not
                            // tied to any screen's lifecycle. Exceptions thrown inside it go to
                            // BillingExceptionHandler, which wraps the same callback.
                            GlobalScope.launch(Dispatchers.IO.plus(handler),
                                block = VerifyPurchaseTask(manager, productId, purchaseToken, callback, null))
                            return
                        }
                        // A first purchase with no products is posted without verification.
                        manager.purchases.postValue(purchased)
                        return
                    }
                    // If the filter kept nothing, for example when every purchase is pending, an
                    // empty list is posted.
                    manager.purchases.postValue(purchased)
                    return
                } catch (e: Exception) {
                    e.message
                    // If starting verification throws, the purchased list is still posted,
                    // unverified.
                    manager.purchases.postValue(purchased)
                    return
                }
            }
            // An empty query result posts an empty list, so observers learn that there are no
            // purchases.
            manager.purchases.postValue(emptyList<Purchase>())
        }
    }

    override fun onSuccess(value: Any?) {
        when (id) {
            // Id 6 needs an AppSetIdCallback target, and id 8 needs an AppSetIdInfo value. Every
            // other id passes the value unchanged to a SuccessCallback.
            6 -> AndroidAppSetIdDataSource.a(target as AppSetIdCallback, value)
            8 -> com.vungle.ads.internal.platform.a_2.b(target as com.vungle.ads.internal.platform.a_2, value as AppSetIdInfo)
            else -> (target as SuccessCallback).invoke(value)
        }
    }

    override fun onUserEarnedReward(reward: RewardItem) {
        (target as RewardCallback).invoke(true)
    }

    override fun onVideoTransformed(x: Float, y: Float) {
        m_2.b(target as m_2, x, y)
    }

    override fun onWaitFinished() {
        J5_2.a(target as J5_2)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Ids 5 and 7 forward to an AndroidWebViewContainer or a WebView target; any other id
        // takes the remaining handler. The returned insets come from whichever handler runs.
        return when (id) {
            5 -> AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, insets)
            7 -> WebView.a(target as WebView, view, insets)
            else -> com.vungle.ads.internal.ui.a_2.a(target as com.vungle.ads.internal.ui.a_2, view, insets)
        }
    }
}
