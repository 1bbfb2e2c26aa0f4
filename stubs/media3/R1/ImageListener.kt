// Stand-in for a Media3 resettable interface (R8 renamed it R1.ImageListener).
package R1

interface ImageListener {
    fun reset()
}
