package results

/** Takes one operation result (CallbackDispatcher's secondary constructor keeps it as receiver). */
interface ResultHandler
