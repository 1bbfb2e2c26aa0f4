/*
 * Pairs a ServerCountryAdapter with a TextItemBinding whose layout view becomes the row view.
 */
package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextItemBinding

class ServerGroupViewHolder(val adapter: ServerCountryAdapter, val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.layout)
