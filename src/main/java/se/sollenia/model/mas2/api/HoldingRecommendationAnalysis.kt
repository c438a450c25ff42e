/*
 * Carries one holding's recommendation and target-price data, read from JSON with snake_case keys
 * and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the seven fields in the same order and with the same
 * encoding, or later reads land on the wrong values.
 */
package se.sollenia.model.mas2.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class HoldingRecommendationAnalysis(
  @JvmField val analysis: Analysis?,
  @Json(name = "company_report")
  @JvmField val companyReport: CompanyReport?,
  @Json(name = "recommendation_date")
  @JvmField val recommendationDate: String?,
  @JvmField val recommendation: Int?,
  @Json(name = "target_price_date")
  @JvmField val targetPriceDate: String?,
  @Json(name = "target_price")
  @JvmField val targetPrice: BigDecimal?,
  @Json(name = "price_currency")
  @JvmField val priceCurrency: String?,
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    // Nullable non-string fields are preceded by a presence int, 0 for null and 1 for present,
    // followed by the value itself.
    if (analysis == null) writeInt(0) else {
      writeInt(1)
      analysis.writeToParcel(this, flags)
    }
    if (companyReport == null) writeInt(0) else {
      writeInt(1)
      companyReport.writeToParcel(this, flags)
    }
    writeString(recommendationDate)
    // For example, recommendation = 3 writes 1 then 3, while null writes only 0.
    if (recommendation == null) writeInt(0) else {
      writeInt(1)
      writeInt(recommendation)
    }
    writeString(targetPriceDate)
    // writeSerializable accepts null, so target_price needs no presence int.
    writeSerializable(targetPrice)
    writeString(priceCurrency)
  }

  override fun toString(): String =
    "{ analysis: ${analysis?.hashCode()}, companyReport: ${companyReport?.hashCode()}," +
        " recommendationDate: $recommendationDate, recommendation: $recommendation," +
        " targetPriceDate: $targetPriceDate, targetPrice: $targetPrice," +
        " priceCurrency: $priceCurrency }"

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<HoldingRecommendationAnalysis> {
      // Arguments are evaluated left to right, so each presence int is read just before the value
      // it guards, mirroring writeToParcel.
      override fun createFromParcel(parcel: Parcel) = HoldingRecommendationAnalysis(
          if (parcel.readInt() == 0) null else Analysis.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) null else CompanyReport.CREATOR.createFromParcel(parcel),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          parcel.readSerializable() as BigDecimal?,
          parcel.readString(),
      )
      override fun newArray(size: Int): Array<HoldingRecommendationAnalysis?> = arrayOfNulls(size)
    }
  }
}
