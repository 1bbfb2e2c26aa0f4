package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContainerHolder

/**
 * Pairs a ContainerHolder binding with its owning ServerListAdapter.
 */
class FullServerViewHolder(val adapter: ServerListAdapter, val binding: ContainerHolder) :
    RecyclerView.ViewHolder(binding.root)
