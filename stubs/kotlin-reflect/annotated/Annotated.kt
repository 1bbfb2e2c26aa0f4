// Stand-in for kotlin-reflect internals that R8 renamed into package annotated.
package annotated

interface Annotated {
    val annotations: annotations.Annotations
}
