/*
 * Pairs a country-group row binding with its GroupedServerAdapter; the binding's root view serves
 * as the RecyclerView item view.
 */
package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CountryGroupBinding

class GroupHolder(owner: GroupedServerAdapter, binding: CountryGroupBinding) : RecyclerView.ViewHolder(binding.root) {
    val owner: GroupedServerAdapter
    val binding: CountryGroupBinding

    init {
        this.owner = owner
        this.binding = binding
    }
}
