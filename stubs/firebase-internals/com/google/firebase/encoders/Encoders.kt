// Stand-in for firebase-encoders (com.google.firebase.encoders), which no registry serves.
package com.google.firebase.encoders

import java.io.Writer

class EncodingException(message: String) : RuntimeException(message)

/** Writes an object as JSON. */
fun interface DataEncoder {
    fun encode(value: Any, writer: Writer)
}
