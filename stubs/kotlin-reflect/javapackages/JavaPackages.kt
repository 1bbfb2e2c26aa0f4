// Stand-in for kotlin-reflect internals that R8 renamed into package javapackages.
package javapackages

import javacontext.ResolverContext
import javamodel.JavaPackage

class JavaPackageFragment(val context: ResolverContext, val javaPackage: JavaPackage) {
    val fqName: Any? = javaPackage.fqName
}

class JavaPackageScope(val ownerPackage: JavaPackageFragment)
