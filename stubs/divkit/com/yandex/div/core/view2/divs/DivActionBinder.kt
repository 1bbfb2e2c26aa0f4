// Stand-in for Yandex DivKit internals (package com.yandex.div.core.view2.divs), which no registry serves.
package com.yandex.div.core.view2.divs

object DivActionBinder { @JvmStatic fun a(expression: Any?, context: Any?, view: Any?) = Unit }
