/*
 * Sets a text view's color from resources when invoked. Mode 0 applies colorWhite and any other
 * mode applies blue6. Because requireContext throws when the fragment is detached, it must be
 * invoked only while the fragment is attached.
 */
package app.location

import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment.LocationFragment

class TextColorSetter(
    private val textView: MaterialTextView,
    private val fragment: LocationFragment,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                textView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorWhite))
            }
            else -> {
                textView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.blue6))
            }
        }
    }
}
