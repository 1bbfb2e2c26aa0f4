/*
 * Defers one call on an XML pull parser: kind 0 passes the parser, helper and flag to Fl.b, and
 * every other kind passes them to Fl.a.
 */
package app.callback

import com.inmobi.media.Fl
import kotlin.jvm.internal.Ref.BooleanRef
import org.xmlpull.v1.XmlPullParser

class XmlParserTask(
    val parser: XmlPullParser,
    val helper: Fl,
    val callback: BooleanRef,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? =
        if (kind == 0) Fl.b(parser, helper, callback)
        else Fl.a(parser, helper, callback)
}
