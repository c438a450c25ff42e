package se.sollenia.network.api.payments.products

/** The payment products API, under the name the role picker creates it by. */
typealias PaymentsProductsApi = PaymentsProductsService
