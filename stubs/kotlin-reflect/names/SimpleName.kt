// Stand-in for kotlin-reflect internals that R8 renamed into package names.
package names

data class SimpleName(val identifier: String) {
    companion object {
        @JvmStatic
        fun identifier(name: String): SimpleName = SimpleName(name)
    }
}
