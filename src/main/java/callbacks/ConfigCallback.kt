package callbacks

import core.ServerListData

/** Takes the servers grouping picked in a sheet (SwitchLambda case 12). */
fun interface ConfigCallback {
    fun invoke(data: ServerListData)
}
