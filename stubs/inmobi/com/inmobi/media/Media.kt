// Stand-in for the InMobi SDK's R8-renamed internals (package com.inmobi.media), which no registry
// serves: the classes the app's merged lambdas name, with their static entry points taking any
// argument and doing nothing.
package com.inmobi.media

object Dk { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object D1_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object J5_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit; @JvmStatic fun b(p0: Any?, p1: Any?): Any = Unit }
object Jj { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object W1_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object ci { @JvmStatic fun a(p0: Any?): Any = Unit; @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit; @JvmStatic fun b(p0: Any?): Any = Unit; @JvmStatic fun c(p0: Any?): Any = Unit; @JvmStatic fun d(p0: Any?, p1: Any?): Any = Unit }
object fh { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object i3_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object l1_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object lj { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object xc { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object Bh { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object La_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object Q5 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object V5_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object Z_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object a2_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object ce { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object ff { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object fk { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object hb_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object ja_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object r5_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object r7 { @JvmStatic fun a(p0: Any?): Any = Unit; @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object va { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit; @JvmStatic fun a(p0: Any?, p1: Any?, p2: Any?): Any = Unit }
object Ao { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object c_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object q_2 { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object tn { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object e_2 { @JvmStatic fun a(p0: Any?, p1: Any?, p2: Any?): Any = Unit }
object Hc { @JvmStatic fun a(p0: Any?, p1: Any?, p2: Any?): Any = Unit }
object qg { @JvmStatic fun a(p0: Any?, p1: Any?, p2: Any?): Any = Unit }
object wj { @JvmStatic fun a(p0: Any?, p1: Any?, p2: Any?): Any = Unit }
object Gh { @JvmStatic fun a(p0: Any?, p1: Any?): Any = Unit }
object Jh { @JvmStatic fun a(p0: Any?): Any = Unit }
object Lg { @JvmStatic fun a(p0: Any?): Any = Unit; @JvmStatic fun b(p0: Any?): Any = Unit }
object Se { @JvmStatic fun a(p0: Any?): Any = Unit }
object Vg { @JvmStatic fun a(p0: Any?): Any = Unit }
object Wj { @JvmStatic fun a(p0: Any?): Any = Unit }
object d6 { @JvmStatic fun a(p0: Any?): Any = Unit }
object w3_2 { @JvmStatic fun a(p0: Any?): Any = Unit }
object Fl { @JvmStatic fun a(p0: Any?, p1: Any?, p2: Any?): Any = Unit; @JvmStatic fun a(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any = Unit; @JvmStatic fun a(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any = Unit; @JvmStatic fun a(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any = Unit; @JvmStatic fun b(p0: Any?, p1: Any?, p2: Any?): Any = Unit }

class gk
class V1_2
class eh
class S2_2
class Cj
class I2_2
class m4_2
class W_2
class a6
class te
class ib_2
class Df
class Ne
class zo
class u5_2
class k_2
class sn
class M0_2
class Eg
class Ff
class Wg
class ki
