/*
 * Pairs a ServerListAdapter with a CompactServerBinding, so compact binds can read that adapter's
 * items.
 */
package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CompactServerBinding

class ServerViewHolder(val adapter: ServerListAdapter, val binding: CompactServerBinding) : RecyclerView.ViewHolder(binding.root)
