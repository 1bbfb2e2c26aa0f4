// Stand-in for Crashlytics' internal UserMetadata (its R8-renamed rollout update step), which no
// registry serves.
package com.google.firebase.crashlytics.internal.metadata

class UserMetadata {
    companion object {
        @JvmStatic
        fun b(metadata: UserMetadata, list: List<*>) {
        }
    }
}
