package signing

/** The session's signing use cases: the payment use cases hold them (signing and sign polling). */
typealias SigningUseCases = app.payments.PaymentUseCases
