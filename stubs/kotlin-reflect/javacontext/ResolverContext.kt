// Stand-in for kotlin-reflect internals that R8 renamed into package javacontext.
package javacontext

class ResolverContext(val components: Any, val defaultQualifiers: Lazy<*>)
