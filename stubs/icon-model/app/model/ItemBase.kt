// Stand-in for the base types of a library's icon item (R8 merged it into app.model); no registry
// serves them under these names.
package app.model

/** Where an item's icon comes from. */
data class Source(val name: String)

/** An item with a source. */
abstract class ItemBase {
    abstract val source: Source
}
