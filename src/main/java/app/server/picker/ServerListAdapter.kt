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
import coil.Coil as ImageLoaderProvider
import coil.request.ImageRequest
import app.navigation.fragment.SwitchedCallback
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.google.android.material.textview.MaterialTextView
import ui.servers.ServerSelectListener

/**
 * A single adapter with two row layouts. mode 0 is compact and any other value (the default) is
 * the full server row.
 */
@SuppressLint("NotifyDataSetChanged")
class ServerListAdapter(
    val selectionCallback: ServerSelectListener,
    private val mode: Int = 1
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ServerModel> = ArrayList()

    /**
     * Duplicates are removed by equals, and the first occurrence keeps its place: [A, B, A]
     * becomes [A, B]. The list is then fully redrawn.
     */
    fun setServers(serverCityList: List<ServerModel>) {
        this.items = serverCityList.distinct()
        notifyDataSetChanged()
    }

    /**
     * Both modes show one row per server.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> items.size
            else -> items.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val binding = CompactServerBinding.inflate(LayoutInflater.from(parent.context), parent)
                ServerViewHolder(this, binding)
            }
            else -> {
                // The full row requires every child below. missingId tracks the next expected id,
                // so the exception names the first one that is absent.
                val view = LayoutInflater.from(parent.context).inflate(2131558729, parent, false)
                var missingId = 2131362053
                val name = ViewBindings.findChildViewById<View>(view, 2131362053) as MaterialTextView?
                if (name != null) {
                    missingId = 2131362149
                    val divider = ViewBindings.findChildViewById<View>(view, 2131362149)
                    if (divider != null) {
                        missingId = 2131362397
                        // This child and the one checked last are only required to exist. They are
                        // not stored in the holder.
                        if (ViewBindings.findChildViewById<View>(view, 2131362397) as LinearLayout? != null) {
                            missingId = 2131362793
                            val ping = ViewBindings.findChildViewById<View>(view, 2131362793) as ImageView?
                            if (ping != null) {
                                missingId = 2131362802
                                val premium = ViewBindings.findChildViewById<View>(view, 2131362802) as ImageView?
                                if (premium != null) {
                                    missingId = 2131362829
                                    val protocol = ViewBindings.findChildViewById<View>(view, 2131362829) as MaterialTextView?
                                    if (protocol != null) {
                                        missingId = 2131362841
                                        val selectedIcon = ViewBindings.findChildViewById<View>(view, 2131362841) as ImageView?
                                        if (selectedIcon != null) {
                                            missingId = 2131362932
                                            val serverType = ViewBindings.findChildViewById<View>(view, 2131362932) as MaterialTextView?
                                            if (serverType != null) {
                                                missingId = 2131363221
                                                if (ViewBindings.findChildViewById<View>(view, 2131363221) as TextView? != null) {
                                                    val itemView = VpnServerItemBinding(
                                                        view as ConstraintLayout, name, divider, ping,
                                                        premium, protocol, selectedIcon, serverType
                                                    )
                                                    return ServerGroupHolder2(this, itemView)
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
                val h = holder as ServerViewHolder
                val itemData = items[position]
                // A row is marked only when both its name and its protocol equal, after trimming,
                // the name and protocol fields of AppPreferences.selectedServer(). A matching name
                // with a different protocol stays unmarked.
                val isSelected =
                    AppPreferences.selectedServer().cityName.trim().toString() == itemData.cityName.trim().toString()
                val protocol = itemData.protocol

                if (isSelected && AppPreferences.selectedServer()
                        .protocol.trim().toString() == protocol.trim().toString()
                ) {
                    h.binding.selectedIcon.setImageResource(2131231588)
                } else {
                    h.binding.selectedIcon.setImageResource(2131231589)
                }

                // The divider is hidden only on the last row. With 4 servers, layout position 3
                // has no divider.
                val isLastPosition = h.layoutPosition == h.adapter.items.size - 1
                h.binding.divider.setVisibility(if (isLastPosition) View.GONE else View.VISIBLE)
                h.binding.name.text = itemData.cityName

                itemData.flag.loadImage(h.binding.flag)

                // Only an explicit true shows the protocol code. Unknown protocols show "(--)".
                if (AppPreferences.isProtocolLabelShown() == true) {
                    h.binding.protocolText.text = when (protocol) {
                        "openvpn" -> "("+"OV)"
                        "shadowsocks" -> "(SS)"
                        "wireguard" -> "(WG)"
                        "amnezia" -> "(AZ)"
                        "ikev2" -> "(IK)"
                        else -> "(--)"
                    }
                } else {
                    h.binding.protocolText.hide()
                }

                // The match is exact and case-sensitive, so "Premium" counts as not premium.
                val isPremium = itemData.type == "premium"

                if (isPremium) {
                    h.binding.premium.show()
                    h.binding.serverType.hide()
                    h.binding.premium.apply {
                        val imageLoader = ImageLoaderProvider.imageLoader(context)
                        val builder = ImageRequest.Builder(context)
                        builder.data(2131231067)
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
                val h = holder as ServerGroupHolder2
                val itemData = items[position]
                val isSelected =
                    AppPreferences.selectedServer().cityName.trim().toString() == itemData.cityName.trim().toString()
                val protocol = itemData.protocol

                val selectedIcon = h.binding.selectedIcon as ImageView
                if (isSelected && AppPreferences.selectedServer()
                        .protocol.trim().toString() == protocol.trim().toString()
                ) {
                    selectedIcon.setImageResource(2131231588)
                } else {
                    selectedIcon.setImageResource(2131231589)
                }

                val isLastPosition = h.layoutPosition == h.adapter.items.size - 1
                h.binding.divider.setVisibility(if (isLastPosition) View.GONE else View.VISIBLE)
                (h.binding.name as MaterialTextView).text = itemData.cityName

                val protocolText = h.binding.protocolText as MaterialTextView
                if (AppPreferences.isProtocolLabelShown() == true) {
                    protocolText.text = when (protocol) {
                        "openvpn" -> "("+"OV)"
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
                val premium = h.binding.premium as ImageView
                val serverType = h.binding.serverType as MaterialTextView

                // There are three tier cases. "premium" shows the badge, and "free" shows the type
                // label with its resource text. Any other tier shows the label without setting its
                // text, so it keeps whatever text the view already holds.
                if (isPremium) {
                    premium.show()
                    serverType.hide()
                } else if (itemData.type == "free") {
                    premium.hide()
                    serverType.show()
                    serverType.text = serverType.context.getString(2132017779)
                } else {
                    premium.hide()
                    serverType.show()
                }

                h.binding.ping.setPing(itemData.ping)

                ViewExtensions.setOnClick(h.binding.root as ConstraintLayout, SwitchedCallback(itemData, h.binding, this, 10))
            }
        }
    }
}
