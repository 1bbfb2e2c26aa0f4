// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 merged its
// error suppliers into one class): kind 0 is the error of a line that is no "Key = value" line.
package app.vpn.config

import app.vpn.errors.VpnConfigException
import java.util.function.Supplier

/** Supplies the error of a config line that could not be read (kind 0, the only kind called). */
class ErrorSupplier(kind: Int) : Supplier<VpnConfigException> {
    override fun get() = VpnConfigException(null)
}
