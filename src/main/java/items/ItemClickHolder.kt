package items

/** A list row that hands its item to [onClick] when tapped (CallbackDispatcher cases 4 and 5). */
interface ItemClickHolder {
    val onClick: Any?
}
