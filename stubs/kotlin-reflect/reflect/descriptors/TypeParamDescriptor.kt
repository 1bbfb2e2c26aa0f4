// Stand-in for kotlin-reflect's type parameter descriptor (R8 renamed it reflect.descriptors.TypeParamDescriptor).
package reflect.descriptors

import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeParamDescriptor(private val variance: Variance) {
    fun variance(): Variance = variance
}
