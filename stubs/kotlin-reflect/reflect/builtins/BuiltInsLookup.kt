// Stand-in for kotlin-reflect's builtIns lookup (R8 renamed it reflect.builtins.BuiltInsLookup).
package reflect.builtins

import reflect.types.ErasedTypeBound
import reflect.types.TypeConstructor

class BuiltInTypes {
    /** The Nothing type. */
    fun bottomType(): ErasedTypeBound = ErasedTypeBound(TypeConstructor(emptyList()))
}

object BuiltInsLookup {
    @JvmStatic
    fun builtIns(descriptor: Any): BuiltInTypes = BuiltInTypes()
}
