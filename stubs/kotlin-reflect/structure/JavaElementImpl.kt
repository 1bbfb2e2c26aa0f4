// Stand-in for kotlin-reflect's runtime Java element (renamed into package structure).
package structure

import javamodel.JavaElement

open class JavaElementImpl : JavaElement
