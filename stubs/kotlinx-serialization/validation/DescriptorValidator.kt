// Stand-in for kotlinx.serialization-json's descriptor check (R8 renamed it validation.DescriptorValidator).
package validation

import json.Json
import schema.ClassDescriptor

object DescriptorValidator {
    @JvmStatic
    fun validate(descriptor: ClassDescriptor, json: Json) = Unit
}
