package app.component

/**
 * A view-model component: what a component builder gives for each view model it creates.
 */
interface Component
