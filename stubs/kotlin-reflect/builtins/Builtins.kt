// Stand-in for kotlin-reflect internals that R8 renamed into package builtins (the synthetic interface provider).
package builtins

import descriptors.ModuleDescriptor
import descriptors.SyntheticClass
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class InterfaceClassProvider(val module: ModuleDescriptor) {
    companion object {
        val capabilityKey = "ModulePackages"
        val interfaceName = "FunctionInterface"
    }
}

class InterfaceMemberScope(val storageManager: StorageManager, val owner: SyntheticClass)
