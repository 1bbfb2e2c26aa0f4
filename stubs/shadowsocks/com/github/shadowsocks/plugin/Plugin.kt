// Stand-in for shadowsocks-android's plugin support (no registry here serves it; R8 merged its
// lambdas into the app): a plugin, its options and the steps the app's merged lambda calls.
package com.github.shadowsocks.plugin

import android.content.pm.ResolveInfo

/** An installed plugin, known by its [id]. */
class Plugin(val id: String)

/** A plugin [id] with its option text. */
class PluginOptions(val id: String)

object PluginConfiguration {
    /** The plugin the options are for. */
    @JvmStatic
    fun b(options: PluginOptions): String = options.id
}

object PluginList {
    /** The key a plugin is listed under. */
    @JvmStatic
    fun a(plugin: Plugin): String = plugin.id
}

object PluginManager {
    /** The package of the plugin service that [info] resolves to. */
    @JvmStatic
    fun d(info: ResolveInfo): String? = info.serviceInfo?.packageName
}
