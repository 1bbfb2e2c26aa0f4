// Stand-in for kotlin-reflect internals that R8 renamed into package visibility.
package visibility

class MemberVisibility(val name: String) {
    override fun toString(): String = name
}
