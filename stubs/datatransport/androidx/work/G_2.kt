// Stand-in for datatransport's package-private CCT HttpRequest (R8 moved it to androidx.work.G_2):
// the URL [c], the batch [d] and the API key [e].
package androidx.work

import java.net.URL

class G_2(@JvmField val c: URL, @JvmField val d: Any, @JvmField val e: String?)
