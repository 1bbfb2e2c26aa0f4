package app.tasks

import android.content.Context
import app.api.ApiService
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel

/**
 * Sends feedback to the backend and keeps whether each send got through.
 */
class FeedbackRepository(private val context: Context, private val apiService: ApiService) {
    private val results = mutableListOf<Boolean>()

    /** Sends one feedback; returns the backend's answer, or the error text when it fails. */
    suspend fun sendFeedbackRequest(feedback: FeedbackModel): String {
        val answer = try {
            apiService.sendFeedback(feedback).body()?.takeIf { it.code == 200 }?.message
        } catch (e: Exception) {
            null
        }
        results.add(answer != null)
        return answer ?: context.getString(R.string.something_went_wrong)
    }

    /** Whether each feedback sent so far got through, oldest first. */
    fun load(): List<Boolean> = results.toList()
}
