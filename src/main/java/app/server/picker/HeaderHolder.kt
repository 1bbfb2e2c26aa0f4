/*
 * Keeps a button-layout binding for a header row; its view is cast to MaterialTextView to become
 * the item view.
 */
package app.server.picker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ButtonLayoutBinding
import com.google.android.material.textview.MaterialTextView

class HeaderHolder(binding: ButtonLayoutBinding) : RecyclerView.ViewHolder(binding.view as MaterialTextView) {
    val binding: ButtonLayoutBinding

    init {
        this.binding = binding
    }
}
