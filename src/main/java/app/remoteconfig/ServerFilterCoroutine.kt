/*
 * Produces two lists from the fetched countries: the full country list, led by a "Fastest Servers"
 * group when one can be built, and a list of the Stream, Game and Sports servers grouped by
 * country. Protocols that repository.cachedServers excludes for the user's country are removed
 * before the fast group is chosen. That removal relies on cachedServers already being filled.
 * While the VPN is neither connecting nor connected, the chosen group can replace the stored
 * selected server.
 */
package app.remoteconfig

import app.analytics.AnalyticsHolder
import app.model.ServerModel
import android.os.Bundle
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryServerModel

class ServerFilterCoroutine(
    private val repository: ServerListManager,
    private val skipPersist: Boolean,
    private val serverIds: ArrayList<String>
) {
    suspend fun execute(): Pair<List<CountryServerModel>, List<CountryServerModel>> {
        val allCountries = CoroutineRunner.run(ServerFetchBlock(repository, serverIds))
        val categoryServers = mutableListOf<CountryServerModel>()
        for (country in allCountries) {
            // copy() gives the category lists their own ServerModel instances rather than the ones
            // held in allCountries.
            val filtered = country.serversList.filter {
                it.serverType == "Stream" || it.serverType == "Game" || it.serverType == "Sports"
            }.map { it.copy() }

            if (filtered.isNotEmpty()) {
                categoryServers.add(
                    CountryServerModel(
                        country.countryName,
                        country.flag,
                        serversList = ArrayList(filtered)
                    )
                )
            }
        }

        var targetCountry = AppPreferences.prefs?.getString("country_code_for_event", "") ?: ""
        targetCountry = targetCountry.trim()
        // A two-letter value is treated as a code, so " de " becomes "DE". Any other value is
        // looked up in lower case, so "Germany" becomes names["germany"], and the raw value is
        // kept when that lookup misses.
        if (targetCountry.length == 2) {
            targetCountry = targetCountry.uppercase()
        } else {
            val names = ServerPicker.countryNames.value
            targetCountry = names[targetCountry.lowercase()] ?: targetCountry
        }

        // Only the first block whose country matches, ignoring case, is used. With no match,
        // excludedNames is empty and nothing is removed.
        val protocolBlock = repository.cachedServers.find {
            it.country.equals(targetCountry, ignoreCase = true)
        }
        val excludedNames =
            protocolBlock?.protocols?.mapTo(HashSet()) { it.lowercase() } ?: emptySet()

        val candidates = mutableListOf<ServerModel>()
        candidates.run { allCountries.forEach { addAll(it.serversList) } }

        // Both sides are lower-cased, so a server protocol "IKEv2" is dropped by an excluded entry
        // "ikev2".
        val filteredCandidates = candidates.filterNot { it.protocol.lowercase() in excludedNames }

        // Only when skipPersist is true do candidates go through ServerCalcBlock and
        // ServerSortComparator; otherwise they keep the fetch order.
        val finalSorted = if (!skipPersist) {
            filteredCandidates
        } else {
            CoroutineRunner.run(ServerCalcBlock(filteredCandidates, repository))
                .sortedWith(ServerSortComparator())
        }

        var fastestGroup: CountryServerModel? = null

        if (finalSorted.isNotEmpty()) {
            val generatedServers = ArrayList<ServerModel>()
            val addedKeys = LinkedHashSet<String>()
            var autoSelected: ServerModel? = null

            // When this flag is set, premium servers are kept out of every pick below, including
            // the fallback passes.
            val isIran =
                AppPreferences.prefs?.getBoolean(
                    "isFromIran",
                    false
                ) == true
            val premiumServers =
                if (isIran) emptyList() else finalSorted.filter { it.type == "premium" }
            val freeServers = finalSorted.filter { it.type == "free" }

            val topPremium = if (isIran) emptyList() else premiumServers.take(5)
            val topFree = freeServers.take(5)

            // prefs must be non-null here because of the !!. Premium users fall back to the top
            // premium servers, while others may get a null autoSelected.
            if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                autoSelected = ServerPicker.bestServer(topFree) ?: ServerPicker.bestServer(topPremium)
            } else {
                autoSelected = ServerPicker.bestServer(topFree)
            }

            repository.addUniqueServer(addedKeys, generatedServers, autoSelected)

            // The first phase fills up to 3 entries, from premium servers first and then from any
            // allowed server. The second phase fills up to 5, from free servers first and then
            // from any allowed server. For example, with an auto pick that is free and four
            // premium servers, premium fills slots 2–3 and free servers fill slots 4–5.
            premiumServers.filter { repository.serverKey(it) !in addedKeys }.forEach {
                if (generatedServers.size < 3) repository.addUniqueServer(
                    addedKeys,
                    generatedServers,
                    it
                )
            }
            // The size is checked again inside the loop because this pass can add several servers.
            if (generatedServers.size < 3) finalSorted.forEach {
                if (!(isIran && it.type == "premium") && generatedServers.size < 3) repository.addUniqueServer(
                    addedKeys,
                    generatedServers,
                    it
                )
            }

            freeServers.filter { repository.serverKey(it) !in addedKeys }.forEach {
                if (generatedServers.size < 5) repository.addUniqueServer(
                    addedKeys,
                    generatedServers,
                    it
                )
            }
            if (generatedServers.size < 5) finalSorted.forEach {
                if (!(isIran && it.type == "premium") && generatedServers.size < 5) repository.addUniqueServer(
                    addedKeys,
                    generatedServers,
                    it
                )
            }

            val top5 =
                generatedServers.take(5).map { it.copy() }
            if (top5.isNotEmpty()) {
                // Replace the current server when none is set or it is no longer among the top servers
                when {
                    // An id of -1 means no server is stored, so one is picked from the group even
                    // while the VPN is connecting or connected.
                    AppPreferences.selectedServer().id == -1 -> {
                        AppPreferences.saveSelectedServer(repository.pickServer(top5))
                    }

                    !VpnStateHelper.isConnecting() && !VpnStateHelper.isConnected() -> {
                        val match = top5.find { it.id == AppPreferences.selectedServer().id }
                        // The stored server must both share an id with a group entry and equal
                        // that entry, so a stored copy whose other fields differ counts as not
                        // current.
                        val isCurrentValid =
                            match != null && top5.contains(AppPreferences.selectedServer())

                        // The current server stays only if it is in the group. A premium one is
                        // swapped out when AppPreferences.Q() is false and the group has a free
                        // server.
                        if (!isCurrentValid) {
                            AppPreferences.saveSelectedServer(repository.pickServer(top5))
                        } else if (!AppPreferences.Q()
                            && AppPreferences.selectedServer().type == "premium"
                            && top5.any { it.type == "free" }
                        ) {
                            AppPreferences.saveSelectedServer(repository.pickServer(top5))
                        }
                    }
                }

                // The group is flagged selected only when id and country name, compared ignoring
                // case, both match the stored server.
                val isSelected =
                    top5.any { it.id == AppPreferences.selectedServer().id && it.countryName.equals(AppPreferences.selectedServer().countryName, true) }
                fastestGroup = CountryServerModel(
                    "Fastest Servers",
                    "",
                    isSelected,
                    ArrayList(top5)
                )
            }
        }

        val finalFullList =
            if (fastestGroup != null) listOf(fastestGroup) + allCountries else allCountries
        // The event is logged only when servers exist but none is free, and any logging failure is
        // ignored.
        if (finalSorted.isNotEmpty() && finalSorted.none { it.type == "free" }) {
            try {
                val bundle = Bundle()
                bundle.putString("no_free_servers", "no_free_servers")
                AnalyticsHolder.myFirebaseAnalytics.logEvent("no_free_servers", bundle)
            } catch (e: Exception) {
            }
        }

        // The first list is for the full server screen and the second holds the per-country
        // category servers.
        return Pair(finalFullList, categoryServers)
    }
}
