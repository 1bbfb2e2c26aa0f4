// Stand-in for androidx.core's PathParser.PathDataNode, whose constructors are package-private
// (R8 renamed it pathdata.PathNode): one path command and its numbers.
package pathdata

class PathNode(@JvmField val type: Char, @JvmField val params: FloatArray) {
    constructor(other: PathNode) : this(other.type, other.params.copyOf())
}
