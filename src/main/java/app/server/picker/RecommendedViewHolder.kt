/*
 * Pairs a ServerCountryAdapter with a CountryGroupBinding whose root view becomes the row's item
 * view.
 */
package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CountryGroupBinding

class RecommendedViewHolder(val adapter: ServerCountryAdapter, val binding: CountryGroupBinding) : RecyclerView.ViewHolder(binding.root)
