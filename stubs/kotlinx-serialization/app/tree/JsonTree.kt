// Stand-in for kotlinx.serialization-json's tree encoder internals (R8 renamed them into app.tree).
package app.tree

class AnimationNode

class NodeTree {
    val tagStack = ArrayList<Any?>()

    fun putElement(child: AnimationNode, tag: String) = Unit
}
