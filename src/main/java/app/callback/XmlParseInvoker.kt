/*
 * Wraps a four-argument call to Fl.a as a Kotlin function value. The two constructors differ only
 * in parameter order, and that order picks the kind.
 */
package app.callback

import com.inmobi.media.Fl
import kotlin.jvm.internal.Ref.BooleanRef
import org.xmlpull.v1.XmlPullParser

class XmlParseInvoker private constructor(
    @JvmField val kind: Int,
    @JvmField val parser: XmlPullParser,
    @JvmField val holder: Fl,
    @JvmField val first: BooleanRef,
    @JvmField val second: BooleanRef
) : () -> Any? {

    constructor(
        parser: XmlPullParser,
        holder: Fl,
        first: BooleanRef,
        second: BooleanRef
    ) : this(1, parser, holder, first, second)

    /**
     * Placing the BooleanRef before the Fl selects this constructor and kind 0, whose call to Fl.a
     * keeps the same order.
     */
    constructor(
        parser: XmlPullParser,
        first: BooleanRef,
        holder: Fl,
        second: BooleanRef
    ) : this(0, parser, holder, first, second)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> Fl.a(parser, first, holder, second)
            else -> Fl.a(parser, holder, first, second)
        }
    }
}
