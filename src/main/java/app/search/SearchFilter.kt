/*
 * Runs list filtering for one of two adapters chosen by kind. android.widget.Filter calls
 * performFiltering on its worker thread and then publishResults on the UI thread. For suggestions,
 * the result is a Cursor that replaces the adapter's current cursor. For the app list, the result
 * is a case-insensitive name match over the adapter's apps, copied into filteredApps. The target
 * adapter is the only shared state and is read by all three overrides.
 */
package app.search

import android.database.Cursor
import android.util.Log
import android.view.View
import android.widget.Filter
import android.widget.Filterable

import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.AppInfo

import n.SuggestionsAdapter

import adapters.SplitTunnelAdapter

import java.util.Locale

/**
 * kind 0 filters a SuggestionsAdapter and kind 1 a SplitTunnelAdapter. The no-argument constructor
 * leaves target null, so it must be set before filtering or the !! casts throw.
 */
class SearchFilter private constructor(@JvmField val kind: Int, @JvmField var target: Filterable?) : Filter() {

    constructor() : this(0, null)
    constructor(appsAdapter: SplitTunnelAdapter) : this(1, appsAdapter)

    /**
     * Kind 0 lets the adapter turn a cursor row into text. Other kinds use Filter's default
     * conversion of the raw value.
     */
    override fun convertResultToString(resultValue: Any?): CharSequence = when (kind) {
        0 -> {
            val cursor = resultValue as Cursor?
            (target!! as SuggestionsAdapter).convertToString(cursor)
        }
        else -> super.convertResultToString(resultValue)
    }

    final override fun performFiltering(sequence: CharSequence?): FilterResults = when (kind) {
        0 -> {
            val adapter = target!! as SuggestionsAdapter
            // A null constraint is treated as an empty query.
            val query = sequence?.toString() ?: ""
            var cursor: Cursor? = null
            val anchor = adapter.l
            // only query suggestions while the anchor view is shown
            if (anchor.visibility == View.VISIBLE && anchor.windowVisibility == View.VISIBLE) {
                try {
                    cursor = adapter.g(adapter.m, query)
                    // Reading count inside the try means an exception raised while the cursor is
                    // first evaluated is logged here instead of escaping the worker thread.
                    cursor?.count
                } catch (e: RuntimeException) {
                    Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e)
                    cursor = null
                }
            }
            // With no cursor, the results carry count 0 and null values, and publishResults then
            // keeps the adapter's old cursor.
            val results = FilterResults()
            if (cursor != null) {
                results.count = cursor.count
                results.values = cursor
            } else {
                results.count = 0
                results.values = null
            }
            results
        }
        else -> {
            val query = sequence?.toString() ?: ""
            val scope = target!! as SplitTunnelAdapter
            // The query is stored on the adapter before matching, so the adapter can read the
            // current text.
            scope.query = query
            val list = ArrayList<AppInfo>()
            val q = scope.query
            // A null or empty query copies every app, so clearing the search restores the full
            // list.
            if (q == null || q.isEmpty()) {
                list.addAll(scope.apps)
            } else {
                val allApps = scope.apps
                val lowerQuery = scope.query.toString().lowercase(Locale.ROOT)
                for (info in allApps) {
                    val name = info.name
                    // Matching is a lowercase substring test in the root locale, so the query
                    // "OTE" matches an app named "Notes". Apps with a null name never match.
                    if (name != null && name.lowercase(Locale.ROOT).contains(lowerQuery, false)) {
                        list.add(info)
                    }
                }
            }
            // Only values is set here, and publishResults reads only values for this kind.
            val results = FilterResults()
            results.values = list
            results
        }
    }

    final override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
        when (kind) {
            0 -> {
                val adapter = target!! as SuggestionsAdapter
                val oldCursor = adapter.d
                val newCursor = results!!.values
                // The reference check skips re-swapping the same cursor. A null result leaves the
                // current cursor in place.
                if (newCursor != null && newCursor !== oldCursor) {
                    adapter.changeCursor(newCursor as Cursor)
                }
            }
            else -> {
                val scope = target!! as SplitTunnelAdapter
                val oldList = scope.filteredApps
                // The existing filteredApps list is cleared and refilled in place, so the adapter
                // keeps the same list object, and notifyDataSetChanged then redraws it.
                oldList.clear()
                val newList = results?.values
                oldList.addAll(newList as MutableList<AppInfo>)
                scope.notifyDataSetChanged()
            }
        }
    }
}
