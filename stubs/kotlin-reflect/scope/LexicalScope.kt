// Stand-in for kotlin-reflect's member scope interface and the members it collects (package scope).
package scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import descriptor.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import resolve.ResolveContext

/** A found function or classifier. */
class SubsetImpl(val name: Name)

/** A found property. */
class PropertyDescriptor(val name: Name)

/** Collects the members of [ClassDescriptor]s by kind and name. */
interface LexicalScope {
    fun collectFunctions(context: ResolveContext, thisDescriptor: ClassDescriptor, result: ArrayList<SubsetImpl>)
    fun collectFunctionsByName(context: ResolveContext, thisDescriptor: ClassDescriptor, name: Name, result: ArrayList<SubsetImpl>)
    fun collectPropertiesByName(context: ResolveContext, thisDescriptor: ClassDescriptor, name: Name, result: MutableList<PropertyDescriptor>)
    fun getClassifierNames(context: ResolveContext, thisDescriptor: ClassifierDescriptor): Collection<Name>
    fun getFunctionNames(context: ResolveContext, thisDescriptor: ClassDescriptor): Collection<Name>
    fun getPropertyNames(context: ResolveContext, thisDescriptor: ClassDescriptor): Collection<Name>
    fun collectClassifiersByName(context: ResolveContext, thisDescriptor: ClassifierDescriptor, name: Name, result: ArrayList<SubsetImpl>)
}
