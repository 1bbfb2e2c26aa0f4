package results

import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult

/** Takes one operation result (CallbackDispatcher's secondary constructor keeps it as receiver). */
fun interface ResultHandler {
    fun handle(result: OperationResult<*>)
}
