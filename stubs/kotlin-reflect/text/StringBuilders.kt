// Stand-in for kotlin-reflect internals that R8 renamed into package text (string concatenation helper).
package text

object StringBuilders {
    @JvmStatic
    fun of(vararg parts: Any?): StringBuilder {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder
    }
}
