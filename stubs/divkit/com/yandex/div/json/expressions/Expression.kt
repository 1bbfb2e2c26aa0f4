// Stand-in for Yandex DivKit internals (package com.yandex.div.json.expressions), which no registry serves.
package com.yandex.div.json.expressions

class Expression<T>
