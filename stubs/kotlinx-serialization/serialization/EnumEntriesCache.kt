// Stand-in for kotlinx.serialization's internal enum serializer state (R8 renamed it
// serialization.EnumEntriesCache): the cached descriptor and the enum's values.
package serialization

class EnumEntriesCache(val values: Array<out Enum<*>>) {
    var cache: Any? = null
}
