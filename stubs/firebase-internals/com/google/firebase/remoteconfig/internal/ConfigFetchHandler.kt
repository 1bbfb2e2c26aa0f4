// Stand-in for Firebase Remote Config internals (com.google.firebase.remoteconfig.internal), which no
// registry serves: the fetch handler's R8-renamed continuation step and the config container.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A set of fetched config values. */
class ConfigContainer

class ConfigFetchHandler {
    /** The result of one fetch. */
    class FetchResponse

    companion object {
        /** Completes the fetch once [container] is stored: the response itself. */
        @JvmStatic
        fun b(response: FetchResponse, container: ConfigContainer): Task<FetchResponse> = Tasks.forResult(response)
    }
}
