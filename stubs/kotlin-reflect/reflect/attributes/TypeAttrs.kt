// Stand-in for kotlin-reflect's Java type attributes (R8 renamed them into package reflect.attributes).
package reflect.attributes

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility

data class TypeAttrs(val flexibility: JavaTypeFlexibility, val flexible: Boolean) {
    fun withFlexibility(flexibility: JavaTypeFlexibility): TypeAttrs = copy(flexibility = flexibility)
}
