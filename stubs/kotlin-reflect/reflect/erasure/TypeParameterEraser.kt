// Stand-in for kotlin-reflect's type parameter upper-bound eraser (R8 renamed it reflect.erasure.TypeParameterEraser).
package reflect.erasure

class TypeParameterEraser
