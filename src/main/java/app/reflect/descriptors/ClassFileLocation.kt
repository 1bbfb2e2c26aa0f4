package app.reflect.descriptors

import metadata.ClassContainer

/** Pairs a class with its container; equality depends on the class only. */
class ClassFileLocation(val klass: Class<*>, val container: ClassContainer) {
    /**
     * Uses slash-separated binary names, so a.b.C becomes a/b/C.class.
     */
    fun getClassFilePath(): String = klass.name.replace('.', '/') + ".class"

    /**
     * The container is ignored, so two locations for the same class are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is ClassFileLocation && klass == other.klass

    override fun hashCode(): Int = klass.hashCode()

    override fun toString(): String = ClassFileLocation::class.java.name + ": " + klass
}
