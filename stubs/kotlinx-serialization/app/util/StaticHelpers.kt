// Stand-in for kotlinx.serialization's internal buildSerialDescriptor (R8 moved it to
// app.util.StaticHelpers).
package app.util

import app.serialization.descriptors.ClassDescriptor

object StaticHelpers {
    @JvmStatic
    fun buildDescriptor(serialName: String, kind: Any?, typeParameters: Array<ClassDescriptor>): ClassDescriptor =
        ClassDescriptor(serialName)
}
