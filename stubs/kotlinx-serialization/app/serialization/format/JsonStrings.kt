// Stand-in for kotlinx.serialization-json's internal printQuoted (R8 renamed it
// app.serialization.format.JsonStrings.appendQuoted): the string in double quotes, escaped.
package app.serialization.format

object JsonStrings {
    @JvmStatic
    fun appendQuoted(value: String, builder: StringBuilder) {
        builder.append('"')
        for (c in value) {
            when {
                c == '"' || c == '\\' -> builder.append('\\').append(c)
                c == '\n' -> builder.append("\\n")
                c < ' ' -> builder.append(String.format("\\u%04x", c.code))
                else -> builder.append(c)
            }
        }
        builder.append('"')
    }
}
