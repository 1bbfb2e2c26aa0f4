// Stand-in for remote-config-ktx's internal configUpdates listener (its R8-renamed static step):
// each update is sent into the flow's channel.
package com.google.firebase.remoteconfig

import kotlinx.coroutines.channels.ProducerScope

class `RemoteConfigKt$configUpdates$1$registration$1` {
    companion object {
        @JvmStatic
        fun a(scope: ProducerScope<ConfigUpdate>, update: ConfigUpdate) {
            scope.trySend(update)
        }
    }
}
