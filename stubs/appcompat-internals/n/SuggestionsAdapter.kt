// Stand-in for appcompat's package-private SearchView suggestions adapter under its R8 names
// (l = the search view, m = its searchable info, d = the current cursor, g = the suggestions
// query), which the merged app.search.SearchFilter (kind 0) drives. Nothing in the app builds one.
package n

import android.app.SearchableInfo
import android.database.Cursor
import android.view.View

open class SuggestionsAdapter(@JvmField val l: View, @JvmField val m: SearchableInfo?) {
    @JvmField
    var d: Cursor? = null

    /** The suggestions for [query]; a SearchView without a suggestions provider has none. */
    open fun g(searchable: SearchableInfo?, query: String): Cursor? = null

    fun convertToString(cursor: Cursor?): CharSequence = cursor?.let { it.getString(0) } ?: ""

    fun changeCursor(cursor: Cursor?) {
        if (cursor === d) return
        d?.close()
        d = cursor
    }
}
