// Stand-in for androidx.arch.core's Function as R8 renamed it (a0.ValueMapper).
package a0

interface ValueMapper {
    fun apply(o: Any?): Any?
}
