/*
 * Binds a list of ServerModel to a RecyclerView: position 0 gets the full recycler_layout row held
 * by ServerHolder, and every other position gets a compact row held by CompactServerHolder. Each
 * bind compares the server's trimmed city name and protocol with AppPreferences.selectedServer()
 * to pick the on or off radio icon. It may also show a short protocol tag and a premium badge
 * loaded through Coil, and it attaches a fresh SwitchedCallback carrying the model, binding and
 * adapter. servers is a public mutable list, and nothing here notifies the adapter when it
 * changes.
 */
package app.server.picker

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.CompactServerBinding
import app.databinding.RecyclerLayoutBinding
import coil.Coil
import app.model.ServerModel
import app.navigation.fragment.SwitchedCallback
import com.bumptech.glide.AppPreferences
import coil.request.ImageRequest
import com.bumptech.glide.ViewExtensions.setOnClick
import app.utils.ViewUtils.hide
import app.extensions.loadFlag
import app.utils.ViewUtils.show
import app.extensions.setPing
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import ui.servers.ServerSelectListener

class ServerAdapter(serverSelectListener: ServerSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val serverSelectListener: ServerSelectListener
    var servers: MutableList<ServerModel> = mutableListOf()
    /**
     * Set to 1 in init and returned for every position except 0; onCreateViewHolder treats any
     * non-zero type as a compact row.
     */
    val secondaryViewType: Int

    init {
        this.serverSelectListener = serverSelectListener
        this.secondaryViewType = 1
    }

    override fun getItemCount(): Int = servers.size

    /**
     * With five servers, position 0 is type 0 and positions 1 to 4 are type 1.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else secondaryViewType

    /**
     * Branches on the holder's class rather than on the position, and leaves a holder of any other
     * class untouched.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Both branches load this same drawable into the premium badge through Coil, which fetches
        // it asynchronously into the target view.
        val placeholder = R.drawable.icon_placeholder
        // Reused: it first holds the protocol tag, then the server's tier string.
        var proType: String
        if (holder is ServerHolder) {
            val serverModel = servers[position]
            val binding = holder.binding
            // The full row treats firstView as its type label; it starts hidden and is shown again
            // only for non-premium servers when protocol labels are on.
            val serverType = binding.firstView as MaterialTextView

            hide(serverType)

            var isSelected = false

            // A row is marked only when both the trimmed city name and the trimmed protocol match
            // the selection; a Paris WireGuard row stays off while the selected Paris server uses
            // OpenVPN.
            val currentServerName: String = AppPreferences.selectedServer().cityName.trim()
            val serverName = serverModel.cityName.trim()
            if (currentServerName == serverName) {
                isSelected = true
            }

            val protocol = serverModel.protocol
            // Cast to ImageView because it receives the on or off drawable.
            val status = binding.recyclerView as ImageView
            if (isSelected && AppPreferences.selectedServer().protocol.trim() == protocol.trim()) {
                val res = R.drawable.ic_option_on
                status.setImageResource(res)
            } else {
                val res = R.drawable.ic_option_off
                status.setImageResource(res)
            }
            val firstText = binding.firstText
            val context = firstText.context
            // The full row's first text always reads the "all" string rather than a city name.
            var allText = context.getString(R.string.all)
            firstText.text = allText

            // Comparing with true means only an explicit true turns the labels on.
            val showProtocolLabel: Boolean = AppPreferences.isProtocolLabelShown() == true
            if (showProtocolLabel) {
                val secondText = binding.secondText
                // Short tag for the server's protocol
                proType =
                    when (protocol) {
                        "shadowsocks" -> "(SS)"
                        "openvpn" -> "(OV)"
                        "wireguard" -> "(WG)"
                        "amnezia" -> "(AZ)"
                        "ikev2" -> "(IK)"
                        else -> "(--)"
                    }
                // Tags match the protocol string exactly and case-sensitively, so an unlisted
                // value such as "WireGuard" shows "(--)".
                secondText.text = proType
                show(secondText)

                val firstImage = binding.firstImage
                proType = serverModel.type
                // Only the tier "premium" gets the badge; any other tier shows the type label
                // instead, and this branch does not set that label's text.
                if (proType == "premium") {
                    show(firstImage)
                    hide(serverType)
                    val badgeContext = firstImage.context
                    val loader = Coil.imageLoader(badgeContext)
                    val builder = ImageRequest.Builder(firstImage.context)
                    builder.data(placeholder)
                    builder.target(firstImage)
                    loader.enqueue(builder.build())
                } else {
                    hide(firstImage)
                    show(serverType)
                }
            } else {
                // With labels off, the tag, badge and type label are all hidden whatever the tier.
                val secondText = binding.secondText
                hide(secondText)
                val firstImage = binding.firstImage
                hide(firstImage)
                hide(serverType)
            }
            val layout = binding.layout
            // Built anew on each bind so the click handler refers to the model at this position;
            // the full row passes 7 here and the compact row passes 8.
            val lambda =
                SwitchedCallback(
                    serverModel,
                    binding,
                    holder.adapter,
                    7,
                )
            setOnClick(layout, lambda)
        } else if (holder is CompactServerHolder) {
            val serverModel = servers[position]
            var isSelected = false

            // Uses the same selection rule as the full row: the trimmed city name and the trimmed
            // protocol must both match.
            val currentServerName: String = AppPreferences.selectedServer().cityName.trim()
            val serverName = serverModel.cityName.trim()
            if (currentServerName == serverName) {
                isSelected = true
            }
            val protocol = serverModel.protocol
            val binding = holder.binding

            if (isSelected && AppPreferences.selectedServer().protocol.trim() == protocol.trim()) {
                val status = binding.selectedIcon
                val res = R.drawable.ic_option_on
                status.setImageResource(res)
            } else {
                val status = binding.selectedIcon
                val res = R.drawable.ic_option_off
                status.setImageResource(res)
            }
            val name = binding.name
            name.text = serverModel.cityName
            val flag = binding.flag
            loadFlag(serverModel.flag, flag)

            // The last row has no divider below it
            val rowPosition = holder.layoutPosition
            // With six servers, the row at layoutPosition 5 gets GONE; visibility is reset on
            // every bind, so a recycled holder that was last regains its divider.
            var visibility: Int
            val divider = binding.divider
            // layoutPosition is compared with the last index of servers.
            if (rowPosition == holder.adapter.servers.size - 1) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
            divider.visibility = visibility

            val showProtocolLabel: Boolean = AppPreferences.isProtocolLabelShown() == true
            val protocolText = binding.protocolText
            if (showProtocolLabel) {
                // Same tag table as the full row; a new protocol has to be added to both.
                val label =
                    when (protocol) {
                        "shadowsocks" -> "(SS)"
                        "openvpn" -> "(OV)"
                        "wireguard" -> "(WG)"
                        "amnezia" -> "(AZ)"
                        "ikev2" -> "(IK)"
                        else -> "(--)"
                    }
                protocolText.text = label
                show(protocolText)
            } else {
                hide(protocolText)
            }
            // Three cases: "premium" shows the badge, "free" shows the type label with the free
            // string, and any other tier shows the type label with its text left as it was.
            val tier = serverModel.type
            val isPremium = tier == "premium"
            val serverType = binding.serverType
            val premium = binding.premium
            if (isPremium) {
                show(premium)
                hide(serverType)
                val badgeContext = premium.context
                val loader = Coil.imageLoader(badgeContext)
                val builder = ImageRequest.Builder(premium.context)
                builder.data(placeholder)
                builder.target(premium)
                loader.enqueue(builder.build())
            } else if (tier == "free") {
                hide(premium)
                show(serverType)
                val typeContext = serverType.context
                val string = typeContext.getString(R.string.free)
                serverType.text = string
            } else {
                hide(premium)
                show(serverType)
            }
            val ping = binding.ping
            ping.setPing(serverModel.ping)

            // The click target is the whole compact row, the same view used as its item view.
            val layout = binding.variant
            val lambda =
                SwitchedCallback(
                    serverModel,
                    binding,
                    holder.adapter,
                    8,
                )
            setOnClick(layout, lambda)
        }
    }

    /**
     * Type 0 inflates recycler_layout and looks up each required child by hand; any other type
     * inflates the compact row through its generated binding.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val inflater = LayoutInflater.from(parent.context)
            // Passing parent with attachToRoot false lets the row take layout params from the
            // RecyclerView without being added to it, as RecyclerView requires.
            val itemView = inflater.inflate(R.layout.recycler_layout, parent, false)
            // Holds the id of the child view being looked up, reported if it is missing
            var missingId = R.id.city
            // missingId is advanced before each lookup, so a failed lookup still names its view;
            // for example, a missing flag leaves it at R.id.flag.
            val firstLabel = ViewBindings.findChildViewById<View>(itemView, R.id.city) as MaterialTextView?
            if (firstLabel != null) {
                missingId = R.id.divider
                val innerView = ViewBindings.findChildViewById<View>(itemView, R.id.divider)
                if (innerView != null) {
                    missingId = R.id.flag
                    if ((ViewBindings.findChildViewById<View>(itemView, R.id.flag) as ImageView?) != null) {
                        missingId = R.id.layout
                        if ((ViewBindings.findChildViewById<View>(itemView, R.id.layout) as ConstraintLayout?) != null) {
                            missingId = R.id.premium
                            val firstIcon = ViewBindings.findChildViewById<View>(itemView, R.id.premium) as ImageView?
                            if (firstIcon != null) {
                                missingId = R.id.protocol
                                val secondLabel = ViewBindings.findChildViewById<View>(itemView, R.id.protocol) as MaterialTextView?
                                if (secondLabel != null) {
                                    missingId = R.id.radio
                                    val secondIcon = ViewBindings.findChildViewById<View>(itemView, R.id.radio) as ImageView?
                                    if (secondIcon != null) {
                                        missingId = R.id.serverType
                                        val thirdLabel = ViewBindings.findChildViewById<View>(itemView, R.id.serverType) as MaterialTextView?
                                        if (thirdLabel != null) {
                                            // Reached only when all eight lookups succeed; the
                                            // root itself is cast to ConstraintLayout.
                                            val binding =
                                                RecyclerLayoutBinding(
                                                    itemView as ConstraintLayout,
                                                    firstLabel,
                                                    innerView,
                                                    firstIcon,
                                                    secondLabel,
                                                    secondIcon,
                                                    thirdLabel,
                                                )
                                            return ServerHolder(this, binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed lookup falls through to here, so the error names only the first missing
            // view, not all of them.
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CompactServerBinding.inflate(inflater, parent)
            return CompactServerHolder(this, binding)
        }
    }
}
