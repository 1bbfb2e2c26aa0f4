// Stand-in for kotlin-reflect internals that R8 renamed into package javaresolve.
package javaresolve

import javacontext.ResolverContext

class PackageFragmentProvider(val context: ResolverContext)

class ResolverComponents(val classFinder: Any, val module: Any, val qualifierResolver: Any)
