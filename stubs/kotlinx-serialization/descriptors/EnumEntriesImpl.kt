// Stand-in for kotlinx.serialization's internal enum descriptor (R8 renamed it
// descriptors.EnumEntriesImpl).
package descriptors

class EnumEntriesImpl(serialName: String, elementsCount: Int) {
    fun addEntry(name: String, isOptional: Boolean) = Unit
}
