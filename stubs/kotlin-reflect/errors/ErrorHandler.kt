// Stand-in for kotlin-reflect's descriptor error reporter interface (renamed into package errors).
package errors

import descriptor.ClassDescriptor
import descriptor.DeclarationDescriptor

interface ErrorHandler {
    fun reportIncompleteHierarchy(descriptor: ClassDescriptor, unresolvedSuperClasses: ArrayList<String>)
    fun reportCannotInferVisibility(descriptor: DeclarationDescriptor)
}
