// Stand-in for Yandex DivKit internals (package com.yandex.div.core.view2.divs.widgets), which no registry serves.
package com.yandex.div.core.view2.divs.widgets

class DivPagerView {
    /** Told when the pager's items change. */
    interface OnItemsUpdatedCallback
}
