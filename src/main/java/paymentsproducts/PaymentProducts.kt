package paymentsproducts

/** The payment products of a company. */
typealias PaymentProducts = app.payments.products.PaymentsProducts
