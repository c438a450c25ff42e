/*
 * Converts HoldingRecommendationAnalysis to and from JSON. fromJson walks the object, collects up
 * to seven values into locals and calls the constructor once the object closes; toJson writes all
 * seven keys in a fixed order. Every field is nullable, so no key is required, and a missing key
 * gives the same null as an explicit JSON null.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal

class HoldingRecommendationAnalysisJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HoldingRecommendationAnalysis>() {
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("HoldingRecommendationAnalysis").append(')') }

  /**
   * Each name's position is the index that selectName returns and that the when branches in
   * fromJson test, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("analysis", "company_report",
      "recommendation_date", "recommendation", "target_price_date", "target_price", "price_currency")

  private val nullableAnalysisAdapter: JsonAdapter<Analysis?> =
      moshi.adapter(Analysis::class.java, emptySet(), "analysis")

  private val nullableCompanyReportAdapter: JsonAdapter<CompanyReport?> =
      moshi.adapter(CompanyReport::class.java, emptySet(), "companyReport")

  /**
   * This one adapter serves all three string fields. The last argument is a field name Moshi uses
   * in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "recommendationDate")

  /**
   * javaObjectType asks for the boxed Integer adapter, which accepts JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "recommendation")

  /**
   * Moshi has no built-in BigDecimal adapter, so the Moshi passed in must have one registered, or
   * this lookup fails when the adapter is created.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "targetPrice")

  public override fun fromJson(reader: JsonReader): HoldingRecommendationAnalysis {
    var analysis: Analysis? = null
    var companyReport: CompanyReport? = null
    var recommendationDate: String? = null
    var recommendation: Int? = null
    var targetPriceDate: String? = null
    var targetPrice: BigDecimal? = null
    var priceCurrency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unlisted keys return -1 and are skipped. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> analysis = nullableAnalysisAdapter.fromJson(reader)
        1 -> companyReport = nullableCompanyReportAdapter.fromJson(reader)
        2 -> recommendationDate = nullableStringAdapter.fromJson(reader)
        3 -> recommendation = nullableIntAdapter.fromJson(reader)
        4 -> targetPriceDate = nullableStringAdapter.fromJson(reader)
        5 -> targetPrice = nullableBigDecimalAdapter.fromJson(reader)
        6 -> priceCurrency = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HoldingRecommendationAnalysis(
        analysis = analysis,
        companyReport = companyReport,
        recommendationDate = recommendationDate,
        recommendation = recommendation,
        targetPriceDate = targetPriceDate,
        targetPrice = targetPrice,
        priceCurrency = priceCurrency
    )
  }

  public override fun toJson(writer: JsonWriter, value: HoldingRecommendationAnalysis?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null values still go through the nullable adapters. Whether they appear as JSON null depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("analysis")
    nullableAnalysisAdapter.toJson(writer, value.analysis)
    writer.name("company_report")
    nullableCompanyReportAdapter.toJson(writer, value.companyReport)
    writer.name("recommendation_date")
    nullableStringAdapter.toJson(writer, value.recommendationDate)
    writer.name("recommendation")
    nullableIntAdapter.toJson(writer, value.recommendation)
    writer.name("target_price_date")
    nullableStringAdapter.toJson(writer, value.targetPriceDate)
    writer.name("target_price")
    nullableBigDecimalAdapter.toJson(writer, value.targetPrice)
    writer.name("price_currency")
    nullableStringAdapter.toJson(writer, value.priceCurrency)
    writer.endObject()
  }
}
