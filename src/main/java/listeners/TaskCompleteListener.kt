/*
 * Reacts to a Play review-info request finishing: a failed request stops here and onSuccess never
 * runs, while a successful one starts the review flow.
 */
package listeners

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/** Launches the review flow once its request succeeds, then runs onSuccess. */
class TaskCompleteListener(
    private val manager: ReviewManager,
    private val activity: FragmentActivity,
    private val onSuccess: () -> Unit,
    private val kind: Int,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (!task.isSuccessful) return
        // onSuccess runs on any completion of the flow's task, failed ones included.
        manager.launchReviewFlow(activity, task.result).addOnCompleteListener { onSuccess() }
    }
}
