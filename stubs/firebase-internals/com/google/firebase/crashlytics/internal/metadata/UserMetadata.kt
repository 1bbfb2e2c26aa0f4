// Stand-in for Crashlytics' internal UserMetadata (its R8-renamed rollout update step), which no
// registry serves.
package com.google.firebase.crashlytics.internal.metadata

class UserMetadata {
    @JvmField val rollouts = ArrayList<Any?>()

    companion object {
        /** Replaces the stored rollouts with [list]. */
        @JvmStatic
        fun b(metadata: UserMetadata, list: List<*>) {
            metadata.rollouts.clear()
            metadata.rollouts.addAll(list)
        }
    }
}
