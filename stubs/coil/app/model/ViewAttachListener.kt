// Stand-in for Coil's internal ViewTargetRequestManager (R8 renamed it app.model.ViewAttachListener):
// the per-view attach listener the image utilities keep in a view tag.
package app.model

import android.view.View

class ViewAttachListener(view: View) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
