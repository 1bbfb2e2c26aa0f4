package app.reflect.descriptors

import java.lang.annotation.Annotation

import descriptor.SourceElement
import descriptor.SourceFile

/** [SourceElement] backed by a runtime [Annotation]. */
class AnnotationSource(val annotation: Annotation) : SourceElement {
    /**
     * Every annotation source reports no containing file, whichever annotation it wraps.
     */
    override fun getContainingFile(): SourceFile {
        // Returns the shared no-source placeholder.
        return SourceFile.NO_SOURCE_FILE
    }
}
