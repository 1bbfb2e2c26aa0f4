package app.remoteconfig

import app.model.ServerModel

/**
 * Orders servers by ping (their score once calculated), lowest first. Every list that the app
 * sorts (the candidates and each recommended group, [kind]) uses this order.
 */
class ServerSortComparator(@Suppress("UNUSED_PARAMETER") kind: Int = 0) : Comparator<ServerModel> {
    override fun compare(a: ServerModel, b: ServerModel) = a.ping.compareTo(b.ping)
}
