// Stand-in for kotlin-reflect's Java type attributes (R8 renamed them into package reflect.attributes).
package reflect.attributes

enum class TypeFlexibility { INFLEXIBLE, FLEXIBLE_UPPER_BOUND, FLEXIBLE_LOWER_BOUND }

data class TypeAttrs(val flexibility: TypeFlexibility, val flexible: Boolean) {
    fun withFlexibility(flexibility: TypeFlexibility): TypeAttrs = copy(flexibility = flexibility)
}
