/*
 * Holds seven untyped fields whose meaning depends on which constructor filled them. One holds an
 * annotation argument visitor's loader, owner, class id, result list and source; the other holds
 * four GlideExecutors, two r3.k_2 handlers and a pool. The visitor methods D, r, w, o and v store
 * arguments by name in map d, and l finishes the annotation by skipping it or adding a z9.c_2 to
 * list g. The visitor methods cast the fields to the types the first constructor stores.
 */
package P9

import N3.z0_2
import y9.O_2
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.util.pool.FactoryPools

class c_2 : l_2 {

    @JvmField val c: Any?
    @JvmField val e: Any?
    @JvmField val f: Any?
    @JvmField val g: Any?
    @JvmField val h: Any?
    @JvmField val b: Any?
    @JvmField val d: Any?

    constructor(
        loader: z0_2,
        owner: y9.f_2,
        annotationClassId: W9.b_2,
        result: MutableList<Any?>,
        source: O_2
    ) {
        this.c = loader
        this.e = owner
        this.f = annotationClassId
        this.g = result
        this.h = source
        // b and c both hold the loader: D, o and v read b, while l reads c.
        this.b = loader
        // Each visitor gets its own argument map; a repeated name replaces the earlier value,
        // because a uses put.
        this.d = HashMap<W9.f_2?, ba.g_2>()
    }

    constructor(
        firstExecutor: GlideExecutor,
        secondExecutor: GlideExecutor,
        thirdExecutor: GlideExecutor,
        fourthExecutor: GlideExecutor,
        firstHandler: r3.k_2,
        secondHandler: r3.k_2
    ) {
        // The pool holds up to 150 objects, and its factory d3.a_2 is handed this before the other
        // fields are assigned.
        this.h = FactoryPools.threadSafe(150, d3.a_2(this))
        this.b = firstExecutor
        this.c = secondExecutor
        this.d = thirdExecutor
        this.e = fourthExecutor
        this.f = firstHandler
        this.g = secondHandler
    }

    override fun D(name: W9.f_2?, value: Any?) {
        a(name, z0_2.d(b as z0_2, name, value))
    }

    fun a(name: W9.f_2?, value: ba.g_2) {
        (d as HashMap<W9.f_2?, ba.g_2>).put(name, value)
    }

    override fun l() {
        val arguments = this.d as HashMap<W9.f_2?, ba.g_2>
        val loader = c as z0_2
        val annotationClassId = f as W9.b_2
        var skip = false

        // Only for annotation class u9.a_2.b does the "value" argument matter. If it is a class
        // literal (ba.r_2 wrapping ba.p_2), loader.a0 on that class id decides whether to skip.
        if (annotationClassId == u9.a_2.b) {
            val value = arguments[W9.f_2.e("value")]
            val classValue = value as? ba.r_2
            if (classValue != null) {
                val a = classValue.a
                val typeValue = a as? ba.p_2
                if (typeValue != null) {
                    skip = loader.a0(typeValue.a.a)
                }
            }
        }

        // When either check is true, nothing is added to the result list.
        if (skip || loader.a0(annotationClassId)) {
            return
        }

        val annotation = z9.c_2(
            (e as y9.f_2).g(),
            arguments,
            h as O_2
        )
        (g as MutableList<Any?>).add(annotation)
    }

    override fun o(classId: W9.b_2, name: W9.f_2?): l_2 {
        val list = ArrayList<Any?>()
        // The nested collector writes into list, which B1.i ties back to this visitor under name.
        // A null from f0 throws NullPointerException.
        val collector = (b as z0_2).f0(classId, O_2.a, list)!!
        return B1.i(collector, this, name, list)
    }

    override fun r(name: W9.f_2?, enumClassId: W9.b_2, enumEntryName: W9.f_2) {
        a(name, ba.i(enumClassId, enumEntryName))
    }

    override fun v(name: W9.f_2?): m_2 {
        return z2.g_2(b as z0_2, name, this)
    }

    override fun w(name: W9.f_2?, value: ba.f_2) {
        a(name, ba.r_2(value))
    }

}
