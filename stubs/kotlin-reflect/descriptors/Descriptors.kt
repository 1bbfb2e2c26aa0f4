// Stand-in for kotlin-reflect internals that R8 renamed into package descriptors (function, type-alias and synthetic class descriptors, module).
package descriptors

import annotations.Annotations
import kotlin.reflect.KProperty
import packages.PackageFragment
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import types.TypeSubstitutor

/**
 * Holds descriptor shapes whose state comes from constructors or from
 * FunctionDescriptorBase.initialize.
 */
interface AnnotatedDescriptor {
    val annotations: Annotations
}

interface FunctionDescriptor

enum class Modality { FINAL, ABSTRACT }

enum class ClassKind { CLASS, INTERFACE }

class ReceiverParameter(val type: Any?) {
    fun substitute(substitutor: TypeSubstitutor): ReceiverParameter = ReceiverParameter(substitutor.substitute(type))
}

/** A function's signature parts, set by [initialize]. */
open class FunctionDescriptorBase(val kind: Any?) : FunctionDescriptor {
    var dispatchReceiver: ReceiverParameter? = null
    var returnType: Any? = null
    private var contextReceiverList: List<ReceiverParameter> = emptyList()
    private var valueParameterList: List<Any?> = emptyList()
    var typeParameters: List<Any?> = emptyList()
    var modality: Modality? = null
    var visibility: Any? = null

    fun contextReceivers(): List<ReceiverParameter> = contextReceiverList

    fun valueParameters(): List<Any?> = valueParameterList

    /**
     * Drops extensionReceiver and keeps no field for it, unlike kotlin-reflect's
     * FunctionDescriptorImpl.initialize, which stores it.
     */
    fun initialize(
        extensionReceiver: ReceiverParameter?,
        dispatchReceiver: ReceiverParameter?,
        contextReceivers: List<ReceiverParameter>,
        typeParameters: List<Any?>,
        valueParameters: List<Any?>,
        returnType: Any,
        modality: Modality,
        visibility: Any?,
    ): FunctionDescriptorBase {
        this.dispatchReceiver = dispatchReceiver
        contextReceiverList = contextReceivers
        this.typeParameters = typeParameters
        valueParameterList = valueParameters
        this.returnType = returnType
        this.modality = modality
        this.visibility = visibility
        return this
    }
}

class ClassConstructorDescriptor(kind: Any?, override val annotations: Annotations) : FunctionDescriptorBase(kind), annotated.Annotated

/** A type alias: its expansion, parameters and visibility. */
class TypeAlias(val source: Any?, val visibility: Any?, private val expanded: Any, private val classifier: Any?, private val parameters: List<Any?>) {
    fun classDescriptor(): Any? = classifier

    fun expandedType(): Any = expanded

    fun declaredTypeParameters(): List<Any?> = parameters
}

class TypeAliasConstructorDescriptor(
    val storageManager: StorageManager,
    val typeAlias: TypeAlias,
    underlying: ClassConstructorDescriptor?,
    original: TypeAliasConstructorDescriptor?,
    val annotations: Annotations,
    kind: Any?,
    val source: Any?,
) : FunctionDescriptorBase(kind)

class BuiltInClass(val fqName: Any?) {
    fun defaultType(): Any? = fqName
}

class BuiltIns {
    fun builtInClass(fqName: Any?): BuiltInClass = BuiltInClass(fqName)

    fun anyType(): Any = "kotlin.Any"
}

class ModuleDescriptor(val builtIns: BuiltIns) {
    val capabilities = HashMap<Any?, Any?>()

    fun getCapability(key: Any?): Any? = capabilities[key]
}

class ModulePackages(val packageFragments: Lazy<List<Any?>>) {
    companion object {
        val properties: Array<KProperty<*>> = arrayOf(ModulePackages::packageFragments)
    }
}

/** A class made up by the reflection runtime. */
class SyntheticClass(
    packageFragment: PackageFragment,
    name: Any?,
    modality: Modality,
    kind: ClassKind,
    supertypes: List<Any?>,
    storageManager: StorageManager,
) {
    /**
     * Keeps nothing, unlike kotlin-reflect's ClassDescriptorImpl.initialize, which stores the
     * scope and constructors.
     */
    fun initialize(scope: Any?, constructors: Set<Any?>, primaryConstructor: Any?) {
    }
}
