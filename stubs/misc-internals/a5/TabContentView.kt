// Stand-in for Material's TabLayout.TabView content size (R8 renamed it a5.TabContentView).
package a5

import android.content.Context
import android.view.View

open class TabContentView(context: Context) : View(context) {
    var contentWidth: Int = 0
    var contentHeight: Int = 0
}
