// Stand-in for kotlinx.serialization-json's tree encoder internals (R8 renamed them into app.tree):
// elements put under the tag on top of the stack.
package app.tree

class AnimationNode(val content: Any?)

class NodeTree {
    val tagStack = ArrayList<Any?>()
    val elements = LinkedHashMap<String, AnimationNode>()

    fun putElement(child: AnimationNode, tag: String) {
        elements[tag] = child
    }
}
