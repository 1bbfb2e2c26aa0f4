// Stand-in for kotlin-reflect internals that R8 renamed into package javamodel.
package javamodel

class JavaPackage(val fqName: Any?)
