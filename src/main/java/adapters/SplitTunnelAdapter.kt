package adapters

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchFilter
import apps.AppListAdapter
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.AppInfo

/**
 * The split tunnel screen's app list: one switch per app, on while the app uses the VPN.
 * [onToggle] gets the row's position in [filteredApps] and the switch's new state. [apps] holds
 * every app, [filteredApps] the rows shown; SearchFilter (kind 1) fills it from [query].
 */
class SplitTunnelAdapter(private val onToggle: (Int, Boolean) -> Boolean) :
    RecyclerView.Adapter<AppListAdapter>(), Filterable {

    val apps = ArrayList<AppInfo>()
    val filteredApps = ArrayList<AppInfo>()
    var query: String? = null

    override fun getItemCount() = filteredApps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListAdapter {
        val row = SwitchCompat(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setPadding(24, 24, 24, 24)
        return AppListAdapter(row, this)
    }

    override fun onBindViewHolder(holder: AppListAdapter, position: Int) {
        val row = holder.itemView as SwitchCompat
        val app = filteredApps[position]
        row.setOnCheckedChangeListener(null)
        row.text = app.name
        row.isChecked = !app.appHidden
        row.setOnCheckedChangeListener { _, isChecked ->
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onToggle(at, isChecked)
        }
    }

    /** The row at [position] of the shown list uses the VPN ([isEnabled]) or bypasses it. */
    fun setApp(position: Int, isEnabled: Boolean) {
        filteredApps[position].appHidden = !isEnabled
    }

    fun setAll(isEnabled: Boolean) {
        apps.forEach { it.appHidden = !isEnabled }
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter = SearchFilter(this)
}
