// Stand-in for kotlin-reflect's runtime Java element (renamed into package structure).
package structure

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement

open class JavaElementImpl : JavaElement
