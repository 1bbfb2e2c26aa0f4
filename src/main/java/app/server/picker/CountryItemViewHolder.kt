/*
 * Pairs a ServerCountryAdapter with a RecyclerLayoutBinding whose layout view becomes the row's
 * item view.
 */
package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerLayoutBinding

class CountryItemViewHolder(val adapter: ServerCountryAdapter, val binding: RecyclerLayoutBinding) : RecyclerView.ViewHolder(binding.layout)
