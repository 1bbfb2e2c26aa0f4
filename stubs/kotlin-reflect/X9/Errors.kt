// Stand-in for the protobuf read error that R8 renamed to X9.r_2 inside kotlin-reflect.
package X9

class r_2(message: String) : java.io.IOException(message)
