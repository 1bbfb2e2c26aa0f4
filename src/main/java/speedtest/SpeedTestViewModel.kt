package speedtest

import app.api.ApiService
import app.ui.fragment.BaseViewModel
import app.ui.fragment.UiState
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Measures the connection against the app's backend (ApiService, whose address is the backend
 * setting): ping as the round trip of one request, download and upload as the bytes moved over the
 * time they took. Each state is handed to the screen on the main thread, one at a time.
 */
class SpeedTestViewModel : BaseViewModel() {

    @Volatile
    private var testJob: Job? = null

    private val api: ApiService
        get() = ApplicationClass.weakSelf.get()!!.container.apiServiceProvider.get() as ApiService

    /** One whole run; a failure ends it with ErrorState. Every run that is not cancelled ends idle. */
    suspend fun runTest() {
        testJob = currentCoroutineContext()[Job]
        try {
            publish(TestStartedState)
            val pingStart = System.nanoTime()
            val ping = api.ping()
            if (!ping.isSuccessful) throw IllegalStateException("Ping failed: HTTP ${ping.code()}")
            publish(PingState("${(System.nanoTime() - pingStart) / 1_000_000} ms"))

            publish(DownloadingState)
            val downloadStart = System.nanoTime()
            var downloaded = 0L
            api.download(DOWNLOAD_BYTES).byteStream().use { input ->
                val buffer = ByteArray(CHUNK_BYTES)
                var sinceUpdate = 0
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    downloaded += read
                    sinceUpdate += read
                    if (sinceUpdate >= CHUNK_BYTES * 16) {
                        sinceUpdate = 0
                        val mbps = mbps(downloaded, downloadStart)
                        publish(DownloadState(format(mbps), mbps))
                    }
                }
            }
            if (downloaded == 0L) throw IllegalStateException("Download failed: no data")
            val downloadMbps = mbps(downloaded, downloadStart)
            publish(DownloadState(format(downloadMbps), downloadMbps))

            val uploadStart = System.nanoTime()
            var uploaded = 0L
            repeat(UPLOAD_PARTS) {
                val body = ByteArray(UPLOAD_PART_BYTES).toRequestBody("application/octet-stream".toMediaType())
                val answer = api.upload(body)
                if (!answer.isSuccessful) throw IllegalStateException("Upload failed: HTTP ${answer.code()}")
                // The server counts what it received.
                uploaded += JSONObject(answer.body()!!.string()).getLong("bytes")
                val mbps = mbps(uploaded, uploadStart)
                publish(UploadState(format(mbps), mbps))
            }
            publish(FinishedState)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            publish(ErrorState(e.message ?: e.toString()))
        }
        publish(IdleState)
    }

    /** Stops a run in progress and forgets the last one's state. */
    fun reset() {
        testJob?.cancel()
        testJob = null
        state.value = UiState()
    }

    private suspend fun publish(uiState: SpeedTestUiState) =
        withContext(Dispatchers.Main) { state.value = UiState(data = uiState) }

    private fun mbps(bytes: Long, startNanos: Long): Float {
        val seconds = maxOf(System.nanoTime() - startNanos, 1L) / 1e9
        return (bytes * 8 / seconds / 1e6).toFloat()
    }

    private fun format(mbps: Float) = String.format(Locale.US, "%.2f Mbps", mbps)

    companion object {
        const val DOWNLOAD_BYTES = 8_000_000L
        const val UPLOAD_PARTS = 4
        const val UPLOAD_PART_BYTES = 1_000_000
        private const val CHUNK_BYTES = 65_536
    }
}
