// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 renamed it
// into the app): the error of a config that can't be used.
package app.vpn.errors

/** A WireGuard/AmneziaWG config that is malformed or incomplete; [cause] tells the part, if known. */
class VpnConfigException(cause: Throwable?) : Exception(cause)
