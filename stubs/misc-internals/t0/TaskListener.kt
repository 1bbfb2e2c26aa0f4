// Stand-in for a library callback told of its host activity (R8 renamed it t0.TaskListener).
package t0

import androidx.fragment.app.FragmentActivity

interface TaskListener {
    fun attachActivity(activity: FragmentActivity)
}
