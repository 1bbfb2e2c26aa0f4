// Stand-in for a library's font-loading text callback (R8 renamed it fonts.TypefaceView): applies
// the loaded typeface to its text view.
package fonts

import android.graphics.Typeface
import android.widget.TextView

class TypefaceView(@JvmField val view: TextView) {
    fun applyTypeface(typeface: Typeface?) {
        view.typeface = typeface
    }
}
