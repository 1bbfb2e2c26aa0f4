package functions

/** A click or dialog action: the dialog buttons take these. */
typealias Invokable = () -> Any?
