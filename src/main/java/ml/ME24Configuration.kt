package ml

/** A company's payment order settings: where the status of a cancelled payment order is polled. */
data class ME24Configuration(val ME24_PAYMENT_ORDER_STATUS_HREF: String?)
