package adrevenue

import android.os.Bundle
import app.analytics.AnalyticsHolder
import com.google.android.gms.ads.AdValue
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Logs one ad's revenue to analytics as "ad_revenue": the value in the currency's units, the
 * currency and how precise the value is. [completion] is the slot R8's coroutine form passes; the
 * coroutine that runs this task supplies its own.
 */
class PaidEventTask(private val value: AdValue, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bundle = Bundle()
        bundle.putDouble("value", value.valueMicros / 1_000_000.0)
        bundle.putString("currency", value.currencyCode)
        bundle.putInt("precision", value.precisionType)
        AnalyticsHolder.analytics.logEvent("ad_revenue", bundle)
    }
}
