// Stand-in for a Coil-internal entry merger that R8 folded into the image loader's merged lambda
// (CallContinuationCallback's non-zero kind); Coil keeps it internal.
package entries

/** A key and its value. */
class Entry(@JvmField val key: Any?, @JvmField val value: Any?)

/** Keeps the latest value per key from the entries it is handed. */
class EntryMerger {
    @JvmField val entries = LinkedHashMap<Any?, Any?>()

    fun combine(first: Entry, second: Entry) {
        entries[first.key] = first.value
        entries[second.key] = second.value
    }
}
