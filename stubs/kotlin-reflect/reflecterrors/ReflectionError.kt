// Stand-in for kotlin-reflect internals that R8 renamed into package reflecterrors (KotlinReflectionInternalError).
package reflecterrors

class ReflectionError(message: String) : Error(message)
