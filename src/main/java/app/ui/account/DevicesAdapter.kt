package app.ui.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.LoginSessionsResponse

/**
 * The account's signed-in devices, one row each with its name and a remove button; the button
 * hands the session id to [onSessionSelected] (the account screen's revoke confirm dialog).
 */
class DevicesAdapter(val onSessionSelected: (Int) -> Any) : RecyclerView.Adapter<DevicesAdapter.DeviceHolder>() {

    var devicesList: List<LoginSessionsResponse.SessionData> = emptyList()

    class DeviceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.txtDeviceName)!!
        val remove: View = view.findViewById<View>(R.id.txtRemoveDevice)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeviceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false))

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val session = devicesList[position]
        holder.name.text = session.name
        ViewExtensions.setOnClick(holder.remove, CallbackDispatcher(1, this, session))
    }

    override fun getItemCount() = devicesList.size
}
