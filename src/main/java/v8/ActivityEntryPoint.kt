package v8

/**
 * The entry point of an activity component: the inputs of the activity's view-model factory.
 */
interface ActivityEntryPoint {
    fun factoryData(): FactoryData
}
