// Stand-in for kotlin-stdlib's internal java.lang.reflect type implementations behind
// KType.javaType (ParameterizedTypeImpl, TypeVariableImpl, GenericArrayTypeImpl, WildcardTypeImpl),
// which the app's code names directly.
package javatypes

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.KTypeParameter

class ParameterizedTypeImpl(private val rawType: Class<*>, private val ownerType: Type?, typeArguments: List<Type>) : ParameterizedType {
    private val arguments = typeArguments.toTypedArray()

    override fun getRawType(): Type = rawType

    override fun getOwnerType(): Type? = ownerType

    override fun getActualTypeArguments(): Array<Type> = arguments
}

class GenericArrayTypeImpl(private val elementType: Type) : GenericArrayType {
    override fun getGenericComponentType(): Type = elementType
}

class WildcardTypeImpl(private val upperBound: Type?, private val lowerBound: Type?) : WildcardType {
    override fun getUpperBounds(): Array<Type> = arrayOf(upperBound ?: Any::class.java)

    override fun getLowerBounds(): Array<Type> = if (lowerBound == null) emptyArray() else arrayOf(lowerBound)

    companion object {
        val STAR = WildcardTypeImpl(null, null)
    }
}

/** A type variable, known by its Kotlin type parameter's name. */
class TypeVariableImpl(private val typeParameter: KTypeParameter) : Type {
    override fun getTypeName(): String = typeParameter.name
}
