/*
 * Serves as a single Function1 whose kind picks one of thirty cases, 0 to 28 plus a catch-all.
 * Most cases cast the argument and forward it to a static method. A few do their own work: kind 16
 * adds five JSON element descriptors to a builder, 17 formats a map entry, 18 and 19 step a SQL
 * statement, and 20 logs an analytics event. An argument of the wrong type throws
 * ClassCastException.
 */
package app.callback

import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import app.analytics.AnalyticsHolder
import app.serialization.DescriptorBuilder
import app.serialization.format.JsonStrings
import app.serialization.json.DeferredDescriptor
import app.serialization.json.DescriptorSupplier
import app.serialization.json.JsonDescriptorSupplier
import app.sqlite.SqlStatement
import com.github.shadowsocks.acl.Acl
import com.github.shadowsocks.bg.ForegroundServiceLauncher
import com.github.shadowsocks.plugin.Plugin
import com.github.shadowsocks.plugin.PluginConfiguration
import com.github.shadowsocks.plugin.PluginList
import com.github.shadowsocks.plugin.PluginManager
import com.github.shadowsocks.plugin.PluginOptions
import com.github.shadowsocks.utils.URLSorter
import com.google.firebase.firestore.RealtimePipeline
import com.google.firebase.firestore.pipeline.Ordering
import com.google.firebase.firestore.pipeline.SortStage
import com.google.firebase.firestore.pipeline.Stage
import com.google.firebase.firestore.pipeline.evaluation.ArrayKt
import com.inmobi.media.I2_2
import com.inmobi.media.Jh
import com.inmobi.media.Lg
import com.inmobi.media.Se
import com.inmobi.media.Vg
import com.inmobi.media.Wg
import com.inmobi.media.Wj
import com.inmobi.media.ci
import com.inmobi.media.d6
import com.inmobi.media.ki
import com.inmobi.media.r7
import com.inmobi.media.w3_2
import org.json.JSONObject
import java.net.URL

class MultiFunctionMapper(val kind: Int) : Function1<Any?, Any?> {
    // Each kind forwards the argument to one callback.
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> Jh.a(arg as I2_2)
        1 -> Lg.a(arg as String)
        2 -> Lg.b(arg as String)
        3 -> Se.a(arg as Map.Entry<*, *>)
        4 -> Vg.a(arg as Wg)
        5 -> Wj.a(arg as I2_2)
        6 -> ci.b(arg as ki)
        7 -> ci.a(arg as ki)
        8 -> ci.c(arg as ki)
        9 -> ci.a(arg as JSONObject)
        10 -> d6.a(arg as Int)
        11 -> r7.a(arg as ci)
        12 -> w3_2.a(arg as I2_2)
        13 -> PluginConfiguration.b(arg as PluginOptions)
        14 -> PluginList.a(arg as Plugin)
        15 -> PluginManager.d(arg as ResolveInfo)
        // The five elements are added in a fixed order, JsonPrimitive first and JsonArray last, so
        // each gets the same position every time.
        16 -> {
            val builder = arg as DescriptorBuilder
            val primitive = DescriptorSupplier(29)
            DescriptorBuilder.addElement(builder, "JsonPrimitive", DeferredDescriptor(primitive))
            val jsonNull = JsonDescriptorSupplier(0)
            DescriptorBuilder.addElement(builder, "JsonNull", DeferredDescriptor(jsonNull))
            val literal = JsonDescriptorSupplier(1)
            DescriptorBuilder.addElement(builder, "JsonLiteral", DeferredDescriptor(literal))
            val jsonObject = JsonDescriptorSupplier(2)
            DescriptorBuilder.addElement(builder, "JsonObject", DeferredDescriptor(jsonObject))
            val jsonArray = JsonDescriptorSupplier(3)
            DescriptorBuilder.addElement(builder, "JsonArray", DeferredDescriptor(jsonArray))
            // The builder is changed in place, so this case yields Unit.
            Unit
        }
        17 -> {
            // The key must be a String; the value may be anything, and a null value is appended as
            // the text null.
            val (key, value) = arg as Map.Entry<String, Any?>
            val builder = StringBuilder()
            // The key goes through JsonStrings.appendQuoted, while the value is appended with
            // plain toString, so an entry with key a and value 1 becomes the quoted key followed
            // by :1.
            JsonStrings.appendQuoted(key, builder)
            builder.append(':').append(value).toString()
        }
        // Advances the statement by exactly one row and returns what step reports.
        18 -> { val statement = arg as SqlStatement; statement.step() }
        // Reads column 0 of every row until step returns false. Each Long is truncated to Int,
        // duplicates collapse in the set, and an empty result gives an empty set.
        19 -> { val statement = arg as SqlStatement; buildSet { while (statement.step()) { add(statement.getLong(0).toInt()) } } }
        20 -> {
            val s = arg as String
            try {
                // The bundle uses the event name as both key and value, and any exception thrown
                // while logging is swallowed.
                AnalyticsHolder.myFirebaseAnalytics.logEvent("integrity_reached_max_retry", Bundle().apply { putString("integrity_reached_max_retry", "integrity_reached_max_retry") })
            } catch (ex: Exception) { }
            // The string argument is not read here, and the case yields Unit whether or not
            // logging succeeded.
            Unit
        }
        // Kinds 21 to 28 cast and forward, just as kinds 0 to 15 do.
        21 -> Acl.a(arg as URL)
        22 -> ForegroundServiceLauncher.a(arg as Intent)
        23 -> URLSorter.b(arg as URL)
        24 -> URLSorter.a(arg as URL)
        25 -> URLSorter.d(arg as URL)
        26 -> URLSorter.c(arg as URL)
        27 -> RealtimePipeline.a(arg as Stage)
        28 -> SortStage.b(arg as Ordering)
        else -> ArrayKt.a(arg as List<Any>)
    }
}
