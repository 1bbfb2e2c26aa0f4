package apps

import adapters.SplitTunnelAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** One row of the split tunnel app list; [callbacks] is the list it belongs to. */
class AppListAdapter(itemView: View, @JvmField val callbacks: SplitTunnelAdapter) : RecyclerView.ViewHolder(itemView)
