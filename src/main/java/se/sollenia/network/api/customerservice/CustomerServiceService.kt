package se.sollenia.network.api.customerservice

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The customer service guides: their categories, and guides by page or by free-text search. */
interface CustomerServiceService {
    @GET("customer-service/categories")
    suspend fun listCategories(): ListCategoriesResponse

    @GET("customer-service/guides")
    suspend fun listGuides(
        @Query("pageSize") pageSize: Int,
        @Query("offset") offset: Int,
        @Query("freeText") freeText: String,
    ): ListGuidesResponse

    /** One page of a category's guides (the path is a guess from the name). */
    @GET("customer-service/categories/{categoryId}/guides")
    suspend fun listCategoryGuides(@Path("categoryId") categoryId: Int, @Query("pageSize") pageSize: Int, @Query("offset") offset: Int): ListGuidesResponse

    /** A guide in full (this path and the two below are guesses from the names). */
    @GET("customer-service/guides/{guideId}")
    suspend fun getGuideDetails(@Path("guideId") guideId: Int): GuideDetails

    /** The guide that an answer to a guide's question leads to. */
    @GET("customer-service/guides/{guideId}/options/{optionId}")
    suspend fun submitAnswer(@Path("guideId") guideId: Int, @Path("optionId") optionId: String): GuideDetails

    @GET("customer-service/guides/{guideId}/contact-methods")
    suspend fun listContactMethods(@Path("guideId") guideId: Int): ListContactMethodsResponse
}
