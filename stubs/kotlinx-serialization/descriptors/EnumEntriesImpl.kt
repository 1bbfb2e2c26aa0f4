// Stand-in for kotlinx.serialization's internal enum descriptor (R8 renamed it
// descriptors.EnumEntriesImpl).
package descriptors

class EnumEntriesImpl(val serialName: String, val elementsCount: Int) {
    val names = ArrayList<String>()

    fun addEntry(name: String, isOptional: Boolean) {
        names += name
    }
}
