/*
 * Wraps a JavaElementImpl as a source element with no real containing file; its string form is the
 * class name followed by the wrapped element.
 */
package app.reflect.descriptors

import structure.JavaElementImpl

import descriptor.SourceElement
import descriptor.SourceFile

class JavaSourceElement(val javaElement: JavaElementImpl) : SourceElement {
    override fun getContainingFile(): SourceFile {
        // Returns the shared no-source placeholder.
        return SourceFile.NO_SOURCE_FILE
    }

    override fun toString(): String = JavaSourceElement::class.java.name + ": " + javaElement
}
