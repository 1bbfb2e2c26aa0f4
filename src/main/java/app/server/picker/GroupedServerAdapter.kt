/*
 * Feeds a RecyclerView with a flat list of GroupedServerItem entries. Each entry is shown as a
 * header, an expandable country row or an expandable recommended group. getItemViewType maps each
 * item class to a view-type constant, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it from the item at that position. Country rows and recommended groups
 * share one expansion state, expandedGroups, a set of adapter positions. A click toggles the row's
 * position and redraws the whole list. An expanded row gets a new nested ServerListAdapter holding
 * its servers, and that adapter passes clicks on to serverSelectListener.
 */
package app.server.picker

import android.view.View
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.model.ServerModel
import app.databinding.ButtonLayoutBinding
import app.databinding.CountryGroupBinding
import app.databinding.RecyclerLayoutBinding
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.show
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.ViewExtensions
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.GroupedServerItem
import ui.servers.ServerSelectListener
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/**
 * The lint suppression covers the full-list redraws that both expandable row types trigger from
 * their click handlers.
 */
@SuppressLint("NotifyDataSetChanged")
class GroupedServerAdapter(val serverSelectListener: ServerSelectListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat list in display order, read by position in every override; assigning a new list does
     * not notify by itself, so the owner must trigger a redraw.
     */
    var items: List<GroupedServerItem> = ArrayList()
    /**
     * Entries are adapter positions, not item identities, so they refer to rows by index into
     * items; an empty set means every row is collapsed.
     */
    val expandedGroups = mutableSetOf<Int>() // Tracks expanded positions
    /**
     * Returns the same mutable set, not a copy, so callers see and can change the live expansion
     * state.
     */
    val expandedItems get() = expandedGroups

    override fun getItemCount(): Int {
        return items.size // Returns the total number of items, both headers and children
    }

    /**
     * The when covers all three GroupedServerItem cases, so each item yields 0, 1 or 2 from the
     * companion constants.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is GroupedServerItem.Header -> VIEW_TYPE_HEADER // View type for headers
            is GroupedServerItem.ServerItem -> VIEW_TYPE_SERVER_ITEM // View type for server items
            is GroupedServerItem.RecommendedItem -> VIEW_TYPE_RECOMMENDED // View type for recommended items
        }
    }

    // Handle the rendering of each item based on its type
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder cast in each branch relies on onCreateViewHolder having built the holder
        // class that matches this item's view type.
        when (val item = items[position]) {
            is GroupedServerItem.Header -> {
                (holder as HeaderHolder).apply {
                    // Both casts resolve to the same view, because onCreateViewHolder builds the
                    // header binding with one MaterialTextView passed twice.
                    val textView = binding.textView as MaterialTextView
                    val root = binding.root as MaterialTextView
                    textView.text = item.title

                    // The icon next to the title depends on which section the header names
                    when (item.title) {
                        // Titles are compared with localized strings, so a header titled with the
                        // game string gets ic_game on its start side; any other title sets no
                        // drawable here.
                        root.context.getString(R.string.game) -> {
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(
                                root.context, R.drawable.ic_game
                            ), null, null, null)
                        }
                        root.context.getString(R.string.streaming) -> {
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(
                                root.context, R.drawable.ic_streaming
                            ), null, null, null)
                        }
                    }
                }
            }

            // Handle Server Item View Type
            is GroupedServerItem.ServerItem -> { // Server items
                (holder as ServerGroupHolder).apply { // Cast to ServerGroupHolder
                    binding.firstText.text = item.country.countryName
                    item.country.flag.loadImage(binding.firstImage)
                    // The count in parentheses is the size of the country's server list, so three
                    // servers show "(3)".
                    binding.secondText.text = "(${item.country.serversList.size})"

                    // The lambda reads bindingAdapterPosition at click time and toggles that
                    // position in expandedGroups. It then redraws every row, so the arrow and
                    // nested list are rebound from the new state.
                    ViewExtensions.setOnClick(binding.layout) {
                        if (expandedGroups.contains(bindingAdapterPosition)) {
                            expandedGroups.remove(bindingAdapterPosition)
                        } else {
                            expandedGroups.add(bindingAdapterPosition)
                        }
                        notifyDataSetChanged()
                    }

                    val serversRecycler = binding.recyclerView as RecyclerView
                    val arrow = binding.firstView as AppCompatImageView
                    // Expanded rows show the nested list and turn the arrow 180 degrees. Collapsed
                    // rows set rotation back to 0 and hide the list, so a recycled holder never
                    // keeps another row's expanded look.
                    if (expandedGroups.contains(bindingAdapterPosition)) {
                        serversRecycler.show()
                        arrow.rotation = 180F
                        // Country servers go to the child adapter as the country's own list,
                        // whereas recommended groups are copied first.
                        val serverList: ArrayList<ServerModel> = item.country.serversList
                        val protocolList = mutableListOf<String>()

                        for (v in serverList) {
                            protocolList.add(v.protocol)
                        }

                        // Country rows list their servers in the full layout
                        val childAdapter = ServerListAdapter(serverSelectListener)
                        // A new child adapter is created on every bind of an expanded row and
                        // attached before its servers are set; setServers then redraws the nested
                        // list.
                        serversRecycler.adapter = childAdapter
                        childAdapter.setServers(serverList)
                    } else {
                        arrow.rotation = 0F
                        serversRecycler.hide()
                    }
                }
            }

            // Handle recommended items
            is GroupedServerItem.RecommendedItem -> {
                (holder as GroupHolder).apply {
                    binding.titleText.text = item.recommendedServers.title
                    // Builds the count in square brackets, so a group of four servers shows "[4]".
                    binding.countText.text = "${"[" + item.recommendedServers.severs.size}${"]"}"

                    // Streaming and sports titles share ic_streaming; titles other than the four
                    // listed set no drawable.
                    when (item.recommendedServers.title) {
                        binding.root.context.getString(R.string.game) -> {
                            binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                ContextCompat.getDrawable(binding.root.context, R.drawable.ic_game),
                                null, null, null
                            )
                        }
                        binding.root.context.getString(R.string.streaming),
                        binding.root.context.getString(R.string.sports) -> {
                            binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                ContextCompat.getDrawable(binding.root.context, R.drawable.ic_streaming),
                                null, null, null
                            )
                        }
                        binding.root.context.getString(R.string.social_media) -> {
                            binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                ContextCompat.getDrawable(binding.root.context, R.drawable.ic_social),
                                null, null, null
                            )
                        }
                    }

                    // Uses the same toggle as country rows and the same expandedGroups set, so
                    // positions of both row kinds share one namespace; here the whole root is the
                    // click target.
                    ViewExtensions.setOnClick(binding.root) {
                        if (expandedGroups.contains(bindingAdapterPosition)) {
                            expandedGroups.remove(bindingAdapterPosition)
                        } else {
                            expandedGroups.add(bindingAdapterPosition)
                        }
                        notifyDataSetChanged()
                    }

                    if (expandedGroups.contains(bindingAdapterPosition)) {
                        binding.serversRecycler.show()
                        binding.arrow.rotation = 180F

                        // Copies the group's servers into a new ArrayList before handing them to
                        // the child adapter in compact mode.
                        val serverList: ArrayList<ServerModel> = ArrayList(item.recommendedServers.severs)
                        val protocolList = mutableListOf<String>()

                        for (v in serverList) {
                            protocolList.add(v.protocol)
                        }

                        // Recommended groups use the compact layout (mode 0). Country rows get the
                        // full layout.
                        val childAdapter = ServerListAdapter(serverSelectListener, 0)
                        binding.serversRecycler.adapter = childAdapter
                        childAdapter.setServers(serverList)
                    } else {
                        binding.arrow.rotation = 0F
                        binding.serversRecycler.hide()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> { // For header
                // Inflates item_header without attaching it to the parent; the root is then cast,
                // so that layout's root must be a MaterialTextView.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false)
                    ?: throw NullPointerException("rootView")
                // The header layout's root is the text view itself
                val textView = view as MaterialTextView
                HeaderHolder(ButtonLayoutBinding(textView, textView, 1))
            }
            VIEW_TYPE_RECOMMENDED -> { // For recommended items
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommended, parent, false)
                // missingId always names the view being looked up, so when a lookup returns null
                // the exception reports that id. Lookups run in the order arrow, serverCount,
                // serversRecycler, txtTitle and stop at the first missing one.
                var missingId = R.id.arrow
                val arrow = ViewBindings.findChildViewById<View>(view, R.id.arrow) as AppCompatImageView?
                if (arrow != null) {
                    missingId = R.id.serverCount
                    val countText = ViewBindings.findChildViewById<View>(view, R.id.serverCount) as MaterialTextView?
                    if (countText != null) {
                        missingId = R.id.serversRecycler
                        val serversRecycler = ViewBindings.findChildViewById<View>(view, R.id.serversRecycler) as RecyclerView?
                        if (serversRecycler != null) {
                            missingId = R.id.txtTitle
                            val titleText = ViewBindings.findChildViewById<View>(view, R.id.txtTitle) as MaterialTextView?
                            if (titleText != null) {
                                // Reached only when all four child views exist; the cast also
                                // requires the layout's root to be a ConstraintLayout.
                                return GroupHolder(
                                    this,
                                    CountryGroupBinding(view as ConstraintLayout, arrow, countText, serversRecycler, titleText)
                                )
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> { // For server items
                ServerGroupHolder(this, RecyclerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
        }
    }

    /**
     * getItemViewType returns these values and onCreateViewHolder matches on them, so the two must
     * stay in step.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_SERVER_ITEM = 1
        private const val VIEW_TYPE_RECOMMENDED = 2
    }
}
