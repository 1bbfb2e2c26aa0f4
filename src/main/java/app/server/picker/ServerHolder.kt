/*
 * Keeps the full server row binding with the ServerAdapter that created it for view type 0; the
 * layout view is the item view.
 */
package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerLayoutBinding

class ServerHolder(adapter: ServerAdapter, binding: RecyclerLayoutBinding) : RecyclerView.ViewHolder(binding.layout) {
    val adapter: ServerAdapter
    val binding: RecyclerLayoutBinding

    init {
        this.adapter = adapter
        this.binding = binding
    }
}
