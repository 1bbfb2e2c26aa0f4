// Stand-in for AppMetrica's id-sync RequestConfig, which no registry serves.
package io.appmetrica.analytics.idsync.internal.model

class RequestConfig
