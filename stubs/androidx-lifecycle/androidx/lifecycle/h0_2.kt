// Stand-in for an R8-renamed lifecycle internal step (androidx.lifecycle.h0_2.f on x0_2) that one
// ActionRunner case calls.
package androidx.lifecycle

class x0_2

object h0_2 {
    @JvmStatic fun f(target: x0_2): Any = target
}
