// Stand-in for kotlin-reflect internals that R8 renamed into package finder.
package finder

class ClassFinder
