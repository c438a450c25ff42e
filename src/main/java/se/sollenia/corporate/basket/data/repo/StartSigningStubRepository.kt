/*
 * Returns a fixed signing response without any network call: a built-in JSON sample is parsed with
 * Moshi and mapped the same way as a real response, and the given order ids are ignored.
 */
package se.sollenia.corporate.basket.data.repo

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.model.SigningRequest
import repository.CorporateComponent
import app.signing.toModel
import logging.TimberLogger
import se.sollenia.corporate.basket.data.model.NetworkStartSigning
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.adapters.BigDecimalAdapter

class StartSigningStubRepository: CorporateComponent {

    /**
     * BigDecimalAdapter is added before the reflective Kotlin factory, so Moshi uses it for
     * decimal fields and the factory covers the Kotlin classes.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(BigDecimalAdapter)
        .add(KotlinJsonAdapterFactory())
        .build()

    override suspend fun startSigning(orderIds: List<String>): Result<SigningRequest> {
        return try {
            // A null parse result makes the !! throw, and like a parse failure it ends in the
            // catch below as Result.Error.
            Result.Success(
                moshi.adapter(NetworkStartSigning::class.java).fromJson(
                    """{
  "authorisation_id": "c603f8f0-e165-4104-9cb5-f5bc4357f301",
  "basket": {
    "id": "9f952c82-eb31-4282-977b-0f6846aa1db5",
    "order_ids": [
      "2b57758b-f0da-4f60-ab56-3fe8f8ca20e8", "yo"
    ]
  },
  "_links": {
    "status": {
      "href": "/saas/new-polling-service/c603f8f0-e165-4104-9cb5-f5bc4357f301",
      "poll_instruction": {
        "interval": 3
      }
    }
  }
}"""
                )!!.toModel()
            )
        } catch(ex: Exception) {
            TimberLogger.e(ex)
            Result.Error(exception = ex)
        }
    }

}
