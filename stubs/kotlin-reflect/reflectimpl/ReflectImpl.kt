// Stand-in for kotlin-reflect internals that R8 renamed into package reflectimpl (runtime KType and function lookup).
package reflectimpl

import descriptors.FunctionDescriptor
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.jvm.internal.impl.name.Name
import types.KotlinType

/** A runtime type over a [KotlinType]. */
class RuntimeType(val type: KotlinType, val computeJavaType: (() -> Any?)?) : KType {
    override val classifier: KClassifier? get() = null
    override val arguments: List<KTypeProjection> get() = emptyList()
    override val isMarkedNullable: Boolean get() = false
    override val annotations: List<Annotation> get() = emptyList()
}

/** Computes the Java type of [owner]. */
class RuntimeTypeTask(val owner: RuntimeType, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = owner.computeJavaType?.invoke()
}

/** Computes the Java type of [owner]'s argument [index]. */
class ArgumentTypeTask(val owner: RuntimeType, val index: Int, val arguments: Lazy<Any?>) : () -> Any? {
    override fun invoke(): Any? = (arguments.value as? List<*>)?.getOrNull(index)
}

/** A class's members by name. */
class MemberContainer(private val constructors: List<FunctionDescriptor>, private val functions: Map<Name, List<FunctionDescriptor>>) {
    fun constructorDescriptors(): List<FunctionDescriptor> = constructors

    fun functionsNamed(name: Name): Collection<FunctionDescriptor> = functions[name].orEmpty()
}

class RuntimeFunction(val container: MemberContainer, val signature: String)

class JvmSignature(private val value: String) {
    fun asString(): String = value
}

object SignatureMapper {
    @JvmStatic
    fun mapSignature(function: FunctionDescriptor): JvmSignature = JvmSignature(function.toString())
}

object ReflectLambdas {
    val describeMember: (Any?) -> CharSequence = { it.toString() }
}
