// Stand-in for kotlin-reflect internals that R8 renamed into package javaannotations.
package javaannotations

class JavaAnnotation(val fqName: Any?)
