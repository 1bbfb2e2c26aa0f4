// Stand-in for Yandex Mobile Ads SDK internals that R8 renamed (package yads), which no registry serves.
package yads

object ao0 { @JvmStatic fun a(target: Any?, value: Any?) = Unit }

class km1

class ne2

fun interface nf1 {
    fun invoke(value: Any?)
}

object h72 { @JvmStatic fun a(target: Any?, box: Any?, view: Any?) = Unit }

object n0_2 { @JvmStatic fun a(target: Any?, value: Any?, view: Any?) = Unit }

object pb_2 { @JvmStatic fun a(target: Any?, value: Any?, view: Any?) = Unit }

class u90

class r90
