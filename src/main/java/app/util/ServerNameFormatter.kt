package app.util

import java.util.Locale

/**
 * Turns a country code or name into the form analytics event names take: trimmed, lowercase, with
 * runs of other characters replaced by "_" (e.g. "United States" gives "united_states").
 */
object ServerNameFormatter {
    fun format(name: String?): String =
        name.orEmpty().trim().lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "_")
}
