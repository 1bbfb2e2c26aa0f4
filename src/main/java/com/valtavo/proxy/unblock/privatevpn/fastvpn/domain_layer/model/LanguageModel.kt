package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model

/**
 * A language the app offers: its locale [code] and its [name] in that language.
 */
data class LanguageModel(val code: String, val name: String)
