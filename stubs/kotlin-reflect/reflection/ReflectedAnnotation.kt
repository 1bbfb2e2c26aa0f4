// Stand-in for kotlin-reflect internals that R8 renamed into package reflection (runtime Java annotation and class ids).
package reflection

import kotlin.reflect.jvm.internal.impl.name.FqName

class ReflectedAnnotation(val annotation: Annotation)

/** A class id; [asQualifiedName] gives its dotted name. */
class ClassId(private val klass: Class<*>) {
    fun asQualifiedName(): FqName = FqName(klass.name.replace('$', '.'))
}

object ClassIdUtils {
    @JvmStatic
    fun classIdOf(klass: Class<*>): ClassId = ClassId(klass)
}
