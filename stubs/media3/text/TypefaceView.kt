// Stand-in for a library's font-loading text callback (R8 renamed it fonts.TypefaceView): applies
// the loaded typeface to its text view. Package `text`, not `fonts`: a `fonts/` folder on the class
// path hides Robolectric's own fonts, and its native graphics then find no system font map.
package text

import android.graphics.Typeface
import android.widget.TextView

class TypefaceView(@JvmField val view: TextView) {
    fun applyTypeface(typeface: Typeface?) {
        view.typeface = typeface
    }
}
