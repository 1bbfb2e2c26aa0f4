/*
 * Shows a flat list of ServerModel rows in one of two layouts, fixed by the constructor's mode.
 * Mode 0 gives compact rows held by ServerViewHolder, and any other value gives full rows held by
 * FullServerViewHolder. setServers replaces the list without duplicates and redraws it. The same
 * mode test steers both onCreateViewHolder and onBindViewHolder, so they always agree on the
 * holder class. Each bind marks the row matching AppPreferences.selectedServer(), labels the
 * protocol, and shows premium or type info and the ping. It then attaches a SwitchedCallback click
 * handler carrying the row's ServerModel.
 */
package app.server.picker

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.ServerModel
import app.databinding.CompactServerBinding
import app.databinding.VpnServerItemBinding
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.setPing
import app.extensions.show
import coil.Coil
import coil.request.ImageRequest
import app.navigation.fragment.SwitchedCallback
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.google.android.material.textview.MaterialTextView
import ui.servers.ServerSelectListener
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/**
 * A single adapter with two row layouts. mode 0 is compact and any other value (the default) is
 * the full server row.
 */
@SuppressLint("NotifyDataSetChanged")
class ServerListAdapter(
    val selectionCallback: ServerSelectListener,
    private val mode: Int = 1
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Current rows, read by position in onBindViewHolder; holders also read its size to decide
     * which row is last.
     */
    var items: List<ServerModel> = ArrayList()

    fun setServers(serverCityList: List<ServerModel>) {
        // distinct keeps the first of any equal elements in their order, so [A, B, A] becomes [A,
        // B]. The whole list is then redrawn.
        this.items = serverCityList.distinct()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Both branches count every row, so the mode does not change the item count.
        return when (mode) {
            0 -> items.size
            else -> items.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored here; the layout comes from mode alone, which is fixed for the
        // adapter's lifetime.
        return when (mode) {
            0 -> {
                val binding = CompactServerBinding.inflate(LayoutInflater.from(parent.context), parent)
                ServerViewHolder(this, binding)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.vpn_server_item, parent, false)
                // missingId follows each lookup in the order city, divider, layout, ping, premium,
                // protocol, radio, serverType, txtWarning. The first null stops the chain, and its
                // id is named in the exception.
                var missingId = R.id.city
                val name = ViewBindings.findChildViewById<View>(view, R.id.city) as MaterialTextView?
                if (name != null) {
                    missingId = R.id.divider
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                    if (divider != null) {
                        missingId = R.id.layout
                        // The layout and txtWarning views must exist for the row to be built, but
                        // neither is kept in the binding.
                        if (ViewBindings.findChildViewById<View>(view, R.id.layout) as LinearLayout? != null) {
                            missingId = R.id.ping
                            val ping = ViewBindings.findChildViewById<View>(view, R.id.ping) as ImageView?
                            if (ping != null) {
                                missingId = R.id.premium
                                val premium = ViewBindings.findChildViewById<View>(view, R.id.premium) as ImageView?
                                if (premium != null) {
                                    missingId = R.id.protocol
                                    val protocol = ViewBindings.findChildViewById<View>(view, R.id.protocol) as MaterialTextView?
                                    if (protocol != null) {
                                        missingId = R.id.radio
                                        val selectedIcon = ViewBindings.findChildViewById<View>(view, R.id.radio) as ImageView?
                                        if (selectedIcon != null) {
                                            missingId = R.id.serverType
                                            val serverType = ViewBindings.findChildViewById<View>(view, R.id.serverType) as MaterialTextView?
                                            if (serverType != null) {
                                                missingId = R.id.txtWarning
                                                if (ViewBindings.findChildViewById<View>(view, R.id.txtWarning) as TextView? != null) {
                                                    // The root must be a ConstraintLayout; the city view
                                                    // is passed in as name and the radio view as
                                                    // selectedIcon.
                                                    val itemView = VpnServerItemBinding(
                                                        view as ConstraintLayout, name, divider, ping,
                                                        premium, protocol, selectedIcon, serverType
                                                    )
                                                    return FullServerViewHolder(this, itemView)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // The holder cast matches because onCreateViewHolder chose the holder class with
                // the same mode test.
                val h = holder as ServerViewHolder
                val itemData = items[position]
                // A row is marked only when both its name and its protocol equal, after trimming,
                // the name and protocol fields of AppPreferences.selectedServer(). A matching name
                // with a different protocol stays unmarked.
                val isSelected =
                    AppPreferences.selectedServer().cityName.trim().toString() == itemData.cityName.trim().toString()
                val protocol = itemData.protocol

                // For example, a stored selection of "Berlin " with "wireguard" checks a row
                // "Berlin" with "wireguard", because both sides are trimmed; a row "Berlin" with
                // "openvpn" stays unchecked.
                if (isSelected && AppPreferences.selectedServer()
                        .protocol.trim().toString() == protocol.trim().toString()
                ) {
                    h.binding.selectedIcon.setImageResource(R.drawable.radio_checked)
                } else {
                    h.binding.selectedIcon.setImageResource(R.drawable.radio_unchecked)
                }

                // Hides the divider only on the final row: with 5 items, the row at layout
                // position 4 hides it and rows 0 to 3 show it.
                val isLastPosition = h.layoutPosition == h.adapter.items.size - 1
                h.binding.divider.setVisibility(if (isLastPosition) View.GONE else View.VISIBLE)
                h.binding.name.text = itemData.cityName

                itemData.flag.loadImage(h.binding.flag)

                // Only a true result fills the label; any other result hides it. Protocol matching
                // is exact and case-sensitive, so "WireGuard" gets "(--)".
                if (AppPreferences.isProtocolLabelShown() == true) {
                    h.binding.protocolText.text = when (protocol) {
                        "openvpn" -> "(OV)"
                        "shadowsocks" -> "(SS)"
                        "wireguard" -> "(WG)"
                        "amnezia" -> "(AZ)"
                        "ikev2" -> "(IK)"
                        else -> "(--)"
                    }
                } else {
                    h.binding.protocolText.hide()
                }

                // Only the exact type "premium" counts as premium; in compact rows, every other
                // type hides the crown and shows serverType.
                val isPremium = itemData.type == "premium"

                if (isPremium) {
                    h.binding.premium.show()
                    h.binding.serverType.hide()
                    h.binding.premium.apply {
                        // The crown drawable is requested through Coil's shared image loader on
                        // each bind of a premium row, with the premium view as the target.
                        val imageLoader = Coil.imageLoader(context)
                        val builder = ImageRequest.Builder(context)
                        builder.data(R.drawable.ic_crown)
                        builder.target(this)
                        imageLoader.enqueue(builder.build())
                    }
                } else {
                    h.binding.premium.hide()
                    h.binding.serverType.show()
                }

                h.binding.ping.setPing(itemData.ping)

                // The callback receives the whole ServerModel of the bound row, unless it is the
                // server already connected.
                ViewExtensions.setOnClick(h.binding.root, SwitchedCallback(itemData, h.binding, this, 9))
            }
            else -> {
                val h = holder as FullServerViewHolder
                val itemData = items[position]
                val isSelected =
                    AppPreferences.selectedServer().cityName.trim().toString() == itemData.cityName.trim().toString()
                val protocol = itemData.protocol

                val selectedIcon = h.binding.selectedIcon as ImageView
                if (isSelected && AppPreferences.selectedServer()
                        .protocol.trim().toString() == protocol.trim().toString()
                ) {
                    selectedIcon.setImageResource(R.drawable.radio_checked)
                } else {
                    selectedIcon.setImageResource(R.drawable.radio_unchecked)
                }

                // Applies the same last-row divider rule as compact rows, reading the size of this
                // adapter's items through the holder.
                val isLastPosition = h.layoutPosition == h.adapter.items.size - 1
                h.binding.divider.setVisibility(if (isLastPosition) View.GONE else View.VISIBLE)
                (h.binding.name as MaterialTextView).text = itemData.cityName

                val protocolText = h.binding.protocolText as MaterialTextView
                if (AppPreferences.isProtocolLabelShown() == true) {
                    protocolText.text = when (protocol) {
                        "openvpn" -> "(OV)"
                        "shadowsocks" -> "(SS)"
                        "wireguard" -> "(WG)"
                        "amnezia" -> "(AZ)"
                        "ikev2" -> "(IK)"
                        else -> "(--)"
                    }
                } else {
                    protocolText.hide()
                }

                val isPremium = itemData.type == "premium"
                val premium = h.binding.premium
                val serverType = h.binding.serverType

                // Full rows split the non-premium types: "free" also sets serverType's text to the
                // free string, while other types show serverType with whatever text it already
                // holds.
                if (isPremium) {
                    premium.show()
                    serverType.hide()
                } else if (itemData.type == "free") {
                    premium.hide()
                    serverType.show()
                    serverType.text = serverType.context.getString(R.string.free)
                } else {
                    premium.hide()
                    serverType.show()
                }

                h.binding.ping.setPing(itemData.ping)

                // Full rows pass 10 where compact rows pass 9, together with the same row data,
                // the row binding and this adapter.
                ViewExtensions.setOnClick(h.binding.root as ConstraintLayout, SwitchedCallback(itemData, h.binding, this, 10))
            }
        }
    }
}
