// Stand-in for kotlin-reflect internals that R8 renamed into package names (FqName).
package names

data class QualifiedName(val asString: String)
