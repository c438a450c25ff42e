/*
 * Declares the Retrofit call for one content tree. The caller passes the complete URL and every
 * extra header, and the JSON Accept header is fixed.
 */
package se.sollenia.network.api.personalisedcontent

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Url
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentItem

interface PersonalisedContentApi {

    @GET
    @Headers("Accept: application/json")
    suspend fun getPersonalisedContent(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
    ): Response<PersonalisedContentItem>
}
