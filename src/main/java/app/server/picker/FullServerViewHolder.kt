package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.VpnServerItemBinding

/**
 * Pairs a VpnServerItemBinding with its owning ServerListAdapter.
 */
class FullServerViewHolder(val adapter: ServerListAdapter, val binding: VpnServerItemBinding) :
    RecyclerView.ViewHolder(binding.root)
