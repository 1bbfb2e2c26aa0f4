// Stand-in for kotlin-reflect internals that R8 renamed into package annotationimpl (annotation toString).
package annotationimpl

object AnnotationLambdas {
    /** Renders an annotation argument as name=value. */
    val entryToString: (Map.Entry<*, *>) -> CharSequence = { entry -> "${entry.key}=${entry.value}" }
}
