/*
 * Feeds a RecyclerView with groups of servers by country, followed by one trailing row for adding
 * a new server. Each row uses one of three holders: a recommended group for a first item named
 * "Fastest Servers", an expandable country row, or the add-new row. Group rows pass their servers
 * to a nested adapter, which reports selection through onServerSelect, while the add-new row calls
 * onAddNewServer. Expanded rows are remembered in expandedPositions so that recycled rows redraw
 * in the right state.
 */
package app.server.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryServerModel

import app.R
import app.databinding.CountryGroupBinding
import app.databinding.RecyclerLayoutBinding
import app.databinding.TextItemBinding
import com.bumptech.glide.ViewExtensions
import app.extensions.hide
import app.extensions.loadFlag
import app.extensions.show
import androidx.viewbinding.ViewBindings
import ui.servers.AddNewServerListener
import ui.servers.ServerSelectListener

class ServerCountryAdapter(
    val onServerSelect: ServerSelectListener,
    val onAddNewServer: AddNewServerListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A plain property with no setter logic, so replacing it redraws nothing until the adapter is
     * notified.
     */
    var items: List<CountryServerModel> = emptyList()
    /**
     * Only matters when items is empty; with any items the trailing add-new row is counted
     * regardless of this flag.
     */
    var showAddItem: Boolean = false
    /**
     * The recommended group uses the literal type 0, so these two values must stay distinct from
     * 0.
     */
    val viewTypeServer = 1
    val viewTypeAddNew = 2
    /**
     * Holds adapter positions of expanded country rows, not item identities, so an entry follows
     * the row slot rather than the country.
     */
    val expandedPositions = mutableSetOf<Int>()

    override fun getItemCount(): Int {
        return when {
            // One extra slot for the add-new row; for example, 3 countries give 4 rows, with
            // positions 0 to 2 for groups and 3 for add-new.
            items.isNotEmpty() -> items.size + 1
            showAddItem -> 1
            else -> 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Checked first, so with an empty list and showAddItem set, the single row at position
            // 0 becomes add-new rather than a group.
            position == items.size -> viewTypeAddNew
            // Only position 0 with this exact, case-sensitive country name gets the recommended
            // layout.
            position == 0 && items.firstOrNull()?.countryName == "Fastest Servers" -> {
                0
            }

            else -> viewTypeServer
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The group layout is bound by hand, and its children are checked in order so that the
        // exception names the first one missing.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.country_group, parent, false)
            // Look up each required child view; the first missing one is reported by its resource name.
            var missingId = R.id.countryName
            val firstTextView = ViewBindings.findChildViewById<View>(view, R.id.countryName) as MaterialTextView?
            if (firstTextView != null) {
                missingId = R.id.imgSelected
                val imageView = ViewBindings.findChildViewById<View>(view, R.id.imgSelected) as AppCompatImageView?
                if (imageView != null) {
                    missingId = R.id.serverCount
                    val secondTextView = ViewBindings.findChildViewById<View>(view, R.id.serverCount) as MaterialTextView?
                    if (secondTextView != null) {
                        missingId = R.id.serversRecycler
                        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.serversRecycler) as RecyclerView?
                        if (recyclerView != null) {
                            val binding = CountryGroupBinding(
                                view as ConstraintLayout,
                                firstTextView,
                                imageView,
                                secondTextView,
                                recyclerView
                            )
                            return RecommendedViewHolder(this, binding)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        if (viewType == viewTypeAddNew) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.text_item, parent, false)
            // The child views are only checked for presence here.
            var missingId = R.id.imgNew
            if ((ViewBindings.findChildViewById<View>(view, R.id.imgNew) as AppCompatImageView?) != null) {
                missingId = R.id.imgPlus
                if ((ViewBindings.findChildViewById<View>(view, R.id.imgPlus) as AppCompatImageView?) != null) {
                    missingId = R.id.txtNewLocation
                    if ((ViewBindings.findChildViewById<View>(view, R.id.txtNewLocation) as MaterialTextView?) != null) {
                        val binding = TextItemBinding(view as ConstraintLayout, 0)
                        return ServerGroupViewHolder(this, binding)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Any other type, including viewTypeServer, gets the expandable country row.
        val binding = RecyclerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent)
        return CountryItemViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecommendedViewHolder) {
            // Out-of-range positions return early and leave the holder's previous contents in
            // place.
            val item = items.getOrNull(position) ?: return
            holder.apply {
                binding.title.text = binding.title.context.getString(R.string.fastest_server)
                // The count shows the raw list size, before duplicates are dropped below.
                binding.serverCount.text = "(${item.serversList.size})"
                binding.imgSelection.visibility = if (item.isSelected) View.VISIBLE else View.GONE

                // A fresh nested adapter is created on every bind, so no nested list state carries
                // over between binds.
                val serverAdapter = ServerAdapter(adapter.onServerSelect)
                binding.serversRecycler.adapter = serverAdapter
                // distinct relies on the model's equals, and duplicates are removed before
                // display.
                serverAdapter.servers = item.serversList.distinct().toMutableList()
                item.serversList.size.toString()
                serverAdapter.notifyDataSetChanged()
            }
        } else if (holder is CountryItemViewHolder) {
            val item = items.getOrNull(position) ?: return
            holder.binding.apply {
                firstText.text = item.countryName
                loadFlag(item.flag, firstImage)
                secondText.text = "(${item.serversList.size})"
                if (item.isSelected) {
                    secondView.show()
                } else secondView.hide()

                // The click toggles this row's position in the shared set, using the
                // bindingAdapterPosition read at click time rather than the position the row was
                // bound with.
                ViewExtensions.setOnClick(root) {
                    val adapterPosition = holder.bindingAdapterPosition
                    if (holder.adapter.expandedPositions.contains(adapterPosition)) {
                        holder.adapter.expandedPositions.remove(adapterPosition)
                        recyclerView.hide()
                    } else {
                        holder.adapter.expandedPositions.add(adapterPosition)
                        recyclerView.show()

                        // Each expansion rebuilds the nested list from the item captured when this
                        // row was bound.
                        val serverAdapter = ServerListAdapter(holder.adapter.onServerSelect)
                        (recyclerView as RecyclerView).adapter = serverAdapter
                        serverAdapter.setServers(item.serversList)
                    }
                    // The arrow turns to 180 degrees when expanded and back to 0 when collapsed,
                    // matching the bind-time state below.
                    firstView.rotation = if (holder.adapter.expandedPositions.contains(adapterPosition)) {
                        180f
                    } else 0f

                }

                // Recycled views keep their old visibility, so every bind restates expansion from
                // the set.
                if (holder.adapter.expandedPositions.contains(holder.bindingAdapterPosition)) {
                    recyclerView.show()
                    firstView.rotation = 180f
                    val serverAdapter = ServerListAdapter(holder.adapter.onServerSelect)
                    (recyclerView as RecyclerView).adapter = serverAdapter
                    serverAdapter.setServers(item.serversList)
                } else {
                    firstView.rotation = 0f
                    recyclerView.hide()
                }
            }
        } else if (holder is ServerGroupViewHolder) {
            // The add-new row carries no data and only forwards clicks.
            ViewExtensions.setOnClick(holder.binding.root) {
                holder.adapter.onAddNewServer.addNewServer()
            }
        }
    }
}
