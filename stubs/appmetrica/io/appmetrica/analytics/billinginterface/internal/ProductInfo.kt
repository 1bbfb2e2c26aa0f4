// Stand-in for AppMetrica's billing ProductInfo, which no registry serves.
package io.appmetrica.analytics.billinginterface.internal

class ProductInfo
