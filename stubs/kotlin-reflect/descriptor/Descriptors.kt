// Stand-in for kotlin-reflect's descriptor interfaces (renamed into package descriptor).
package descriptor

import kotlin.reflect.jvm.internal.impl.name.Name

interface DeclarationDescriptor

/** A class, known by its [name]. */
open class ClassDescriptor(val name: Name) : DeclarationDescriptor

/** Where a declaration comes from. */
interface SourceElement {
    fun getContainingFile(): SourceFile
}

/** The file of a source element. */
class SourceFile {
    companion object {
        @JvmField val NO_SOURCE_FILE = SourceFile()
    }
}
