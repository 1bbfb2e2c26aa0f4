package core

import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryServerModel

/**
 * One grouping of the servers for the servers screen: every country ("Fastest Servers" first) and
 * the countries holding category (Game, Stream, Sports) servers. Not a data class, so each load is
 * a new value that the screen shows even when the lists did not change.
 */
class ServerListData(
    val allCountries: List<CountryServerModel>,
    val specialCountries: List<CountryServerModel>
)
