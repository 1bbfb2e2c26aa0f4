// Stand-in for Yandex DivKit internals (package com.yandex.div.internal.widget.indicator), which no registry serves.
package com.yandex.div.internal.widget.indicator

object PagerIndicatorView { @JvmStatic fun a(target: Any?) = Unit }
