package gdpr

/** Whether the consent service answered; a failed consent update turns it off. */
object GdprState {
    var consentAvailable = true
}
