// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 renamed it into
// the app): a value that can't be read as the [type] it stands for.
package app.vpn.config

/** [text] could not be read as a [type] (an address, a network ...). */
class ConfigParseException(val type: Class<*>, text: String, cause: Throwable? = null) :
    Exception("Cannot parse \"$text\" as ${type.simpleName}", cause)
