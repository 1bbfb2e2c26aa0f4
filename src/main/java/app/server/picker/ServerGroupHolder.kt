/*
 * Pairs a server row binding with its GroupedServerAdapter; the binding's layout view, rather than
 * its root, is the item view.
 */
package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerLayoutBinding

class ServerGroupHolder(owner: GroupedServerAdapter, binding: RecyclerLayoutBinding) : RecyclerView.ViewHolder(binding.layout) {
    val owner: GroupedServerAdapter
    val binding: RecyclerLayoutBinding

    init {
        this.owner = owner
        this.binding = binding
    }
}
