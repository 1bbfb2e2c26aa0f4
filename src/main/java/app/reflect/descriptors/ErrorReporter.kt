/*
 * Turns hierarchy and visibility errors into immediate IllegalStateExceptions through error(), and
 * wraps Java structure elements as JavaSourceElement.
 */
package app.reflect.descriptors

import structure.JavaElementImpl

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement

import errors.ErrorHandler

import descriptor.ClassDescriptor
import descriptor.DeclarationDescriptor

/**
 * Error handler that fails with an [IllegalStateException] on an incomplete class hierarchy
 * or a visibility that cannot be inferred.
 */
class ErrorReporter : ErrorHandler {
    override fun reportIncompleteHierarchy(
        descriptor: ClassDescriptor,
        unresolvedSuperClasses: ArrayList<String>,
    ) {
        // The message lists the unresolved names in ArrayList's bracketed toString form, e.g.
        // [a.B, c.D].
        error("Incomplete hierarchy for class " + descriptor.name + ", unresolved classes " + unresolvedSuperClasses)
    }

    /**
     * The cast throws ClassCastException for any JavaElement that is not a JavaElementImpl.
     */
    fun toSourceElement(javaElement: JavaElement): JavaSourceElement = JavaSourceElement(javaElement as JavaElementImpl)

    override fun reportCannotInferVisibility(descriptor: DeclarationDescriptor) {
        error("Cannot infer visibility for $descriptor")
    }

    companion object {
        /**
         * Both instances behave identically, since the class holds no state.
         */
        val HIERARCHY_REPORTER = ErrorReporter()
        val VISIBILITY_REPORTER = ErrorReporter()
    }
}
