package se.sollenia.lib.data.repositories.paymentsProducts

import app.payments.products.PaymentsProducts
import se.sollenia.network.api.payments.products.model.PaymentsProductsNetwork

internal object PaymentsProductsMapper : (PaymentsProductsNetwork) -> PaymentsProducts {
  override fun invoke(networkPaymentsProducts: PaymentsProductsNetwork): PaymentsProducts {
    return PaymentsProducts(networkPaymentsProducts.hasGpp)
  }
}
