package v8

/**
 * The inputs of [e_2]: the builder of view-model components [c] and the names of the view-model
 * classes that it builds [d].
 */
class FactoryData(val c: z8.b_2, val d: Set<String>)
