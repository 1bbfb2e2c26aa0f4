// Stand-in for kotlin-reflect's type parameter descriptor (R8 renamed it reflect.descriptors.TypeParamDescriptor).
package reflect.descriptors

import reflect.types.VarianceKind

class TypeParamDescriptor(private val variance: VarianceKind) {
    fun variance(): VarianceKind = variance
}
