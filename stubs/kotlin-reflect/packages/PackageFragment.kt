// Stand-in for kotlin-reflect internals that R8 renamed into package packages.
package packages

class PackageFragment(val fqName: Any?)
