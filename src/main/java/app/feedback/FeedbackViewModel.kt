package app.feedback

import androidx.lifecycle.viewModelScope
import app.tasks.FeedbackRepository
import app.ui.fragment.BaseViewModel
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Sends the user's feedback to the backend, and lists the countries that a missing location can
 * be asked for.
 */
class FeedbackViewModel(val backgroundTask: FeedbackRepository) : BaseViewModel() {

    /** Sends [feedback]; the screen does not wait for the answer. */
    fun submitFeedback(feedback: FeedbackModel) {
        viewModelScope.launch { app.feedback.submitFeedback(this@FeedbackViewModel, feedback) }
    }

    /** The feedback that [sendFeedback] sends. */
    private var feedback: FeedbackModel? = null

    fun setFeedback(feedback: FeedbackModel) {
        this.feedback = feedback
    }

    /** Sends the feedback set last and waits for the backend's answer. */
    suspend fun sendFeedback() {
        feedback?.let { app.feedback.submitFeedback(this, it) }
    }

    /** Sends [feedback] on the IO dispatcher and returns the backend's answer. */
    suspend fun sendFeedback(feedback: FeedbackModel): String =
        withContext(Dispatchers.IO) { backgroundTask.sendFeedbackRequest(feedback) }

    /** The user's country code, which each feedback carries. */
    fun currentCountryCode(): String = AppPreferences.currentCountryCode()

    /** Hands every country (its name in the device's language and its ISO code), by name, to [onLoaded]. */
    fun loadCountries(onLoaded: (List<CountryModel>) -> Unit) =
        onLoaded(Locale.getISOCountries().map { CountryModel(Locale("", it).displayCountry, it) }.sortedBy { it.name })
}
