package app.callback

import com.inmobi.media.Fl
import kotlin.jvm.internal.Ref.BooleanRef as E_2
import org.xmlpull.v1.XmlPullParser

/**
 * The public constructors differ only in parameter order. kind records which order is passed to
 * Fl.a, and kind 0 puts first before holder.
 */
class XmlParseInvoker private constructor(
    @JvmField val kind: Int,
    @JvmField val parser: XmlPullParser,
    @JvmField val holder: Fl,
    @JvmField val first: E_2,
    @JvmField val second: E_2
) : () -> Any? {

    constructor(
        parser: XmlPullParser,
        holder: Fl,
        first: E_2,
        second: E_2
    ) : this(1, parser, holder, first, second)

    constructor(
        parser: XmlPullParser,
        first: E_2,
        holder: Fl,
        second: E_2
    ) : this(0, parser, holder, first, second)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> Fl.a(parser, first, holder, second)
            else -> Fl.a(parser, holder, first, second)
        }
    }
}
