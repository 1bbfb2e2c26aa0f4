// Stand-in for Yandex DivKit internals (package com.yandex.div.internal.widget.tabs), which no registry serves.
package com.yandex.div.internal.widget.tabs

object BaseIndicatorTabLayout { @JvmStatic fun a(target: Any?, animator: Any?) = Unit }
