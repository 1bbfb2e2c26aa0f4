/*
 * Keeps a compact server row binding together with the ServerAdapter that created it, so binding
 * code and click callbacks can reach both.
 */
package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CompactServerBinding

class CompactServerHolder(adapter: ServerAdapter, binding: CompactServerBinding) : RecyclerView.ViewHolder(binding.variant) {
    val adapter: ServerAdapter
    val binding: CompactServerBinding

    init {
        this.adapter = adapter
        this.binding = binding
    }
}
