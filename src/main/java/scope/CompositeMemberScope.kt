/*
 * Merges several scopes into one by forwarding each lookup to every inner scope in list order. The
 * collect methods share one caller-supplied result list that each scope appends to, while the name
 * methods build a fresh list from each scope's names. Nothing is filtered or deduplicated, so the
 * order of inner decides the order of results.
 */
package scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import descriptor.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import resolve.ResolveContext

/**
 * [LexicalScope] that delegates every call to each of [inner] in order.
 */
class CompositeMemberScope(private val inner: List<LexicalScope>) : LexicalScope {
    /**
     * Each scope adds its functions after whatever result already holds, including entries the
     * caller put in before the call.
     */
    override fun collectFunctions(context: ResolveContext,thisDescriptor: ClassDescriptor, result: ArrayList<SubsetImpl>) {
        inner.forEach { it.collectFunctions(context,thisDescriptor, result) }
    }

    override fun collectFunctionsByName(
        context: ResolveContext,thisDescriptor: ClassDescriptor, name: Name, result: ArrayList<SubsetImpl>
    ) = inner.forEach { it.collectFunctionsByName(context,thisDescriptor, name, result) }

    override fun collectPropertiesByName(
        context: ResolveContext,thisDescriptor: ClassDescriptor, name: Name, result: MutableList<PropertyDescriptor>
    ) = inner.forEach { it.collectPropertiesByName(context,thisDescriptor, name, result) }

    /**
     * Names are concatenated as they come: if the first scope gives [foo] and the second gives
     * [foo, bar], the result is [foo, foo, bar]. With no inner scopes, the result is empty.
     */
    override fun getClassifierNames(context: ResolveContext,thisDescriptor: ClassifierDescriptor): ArrayList<Name> {
        val result = arrayListOf<Name>()
        for (scope in inner) {
            result.addAll(scope.getClassifierNames(context,thisDescriptor))
        }
        return result
    }

    override fun getFunctionNames(context: ResolveContext,thisDescriptor: ClassDescriptor): ArrayList<Name> {
        val result = arrayListOf<Name>()
        for (scope in inner) {
            result.addAll(scope.getFunctionNames(context,thisDescriptor))
        }
        return result
    }

    override fun getPropertyNames(context: ResolveContext,thisDescriptor: ClassDescriptor): ArrayList<Name> {
        val result = arrayListOf<Name>()
        for (scope in inner) {
            result.addAll(scope.getPropertyNames(context,thisDescriptor))
        }
        return result
    }

    /**
     * Unlike the function and property lookups, the classifier lookups take a
     * ClassifierDescriptor, and they pass it unchanged to each scope.
     */
    override fun collectClassifiersByName(context: ResolveContext,thisDescriptor: ClassifierDescriptor, name: Name, result: ArrayList<SubsetImpl>) {
        inner.forEach { it.collectClassifiersByName(context,thisDescriptor, name, result) }
    }
}
