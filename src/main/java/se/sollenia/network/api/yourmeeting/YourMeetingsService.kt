package se.sollenia.network.api.yourmeeting

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

// The paths are a guess from the members' names.
/** The customer's booked meetings with the bank, and the financial situation they prepare. */
interface YourMeetingsService {
    @GET("meetings")
    suspend fun getMeetings(): List<NetworkMeeting>

    @POST("meetings/{meetingId}/cancel")
    suspend fun cancel(@Path("meetingId") meetingId: String)

    @POST("meetings/{numericId}/read")
    suspend fun markAsRead(@Path("numericId") numericId: Long)

    @GET("meetings/financial-situation")
    suspend fun getFinancialSituation(): FinancialSituation
}

/** A booked meeting as the service lists it; the paths are relative to the bank's address. */
data class NetworkMeeting(
    val id: String,
    val numericId: Long,
    val title: String?,
    val type: String?,
    val cancelled: Boolean,
    val read: Boolean,
    val detailText: String,
    val fromTime: String?,
    val untilTime: String?,
    val timeZone: String?,
    val location: String?,
    val address: String?,
    val description: String?,
    val openingHours: String?,
    val reschedulePath: String?,
    val cancelPath: String?,
    val financialSituationPath: String?,
)

/** The customer's financial situation as last prepared for a meeting. */
class FinancialSituation
