// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 renamed it into
// the app): one "Key = value" line of a config section.
package app.vpn.config

import java.util.Optional
import java.util.regex.Pattern

/** The [name] and [value] of one "Key = value" line. */
class ConfigLineParser(val name: String, val value: String) {
    companion object {
        private val linePattern = Pattern.compile("(\\w+)\\s*=\\s*(.*)")

        /** Separates the items of a list value, e.g. "10.0.0.2/32, fd00::2/128". */
        @JvmField
        val listSeparator: Pattern = Pattern.compile("\\s*,\\s*")

        /** The key and value of [line], or empty when it is no "Key = value" line. */
        @JvmStatic
        fun parse(line: String): Optional<ConfigLineParser> {
            val matcher = linePattern.matcher(line.trim())
            return if (matcher.matches()) Optional.of(ConfigLineParser(matcher.group(1)!!, matcher.group(2)!!.trim()))
            else Optional.empty()
        }
    }
}
