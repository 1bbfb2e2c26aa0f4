// Stand-in for Yandex DivKit internals (package com.yandex.div.core.view2), which no registry serves.
package com.yandex.div.core.view2

class BindingContext
