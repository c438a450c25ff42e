/*
 * Models the JSON carried in a payment QR code. A single adapter built once from a default Moshi
 * decodes payloads into ParsedQrCode by reflection. Each field is tied to a short JSON key with
 * @Json and marked @Keep so shrinking leaves it in place. Fields whose JSON type can vary are
 * typed Object and hold whatever Moshi decoded: a String, Double, Boolean, List or Map.
 * getPaymentTypeString then exposes the payment type only when it arrived as a string.
 */
package se.sollenia.core.app.payment.ocr;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public final class UsingQr {
  /**
   * Built once when the class loads and shared by every caller.
   */
  public static final JsonAdapter<UsingQr.ParsedQrCode> adapter = new Moshi.Builder().build().adapter(UsingQr.ParsedQrCode.class);

  public static class ParsedQrCode {

    @Keep
    @Json(
        name = "uqr"
    )
    public Double uqrVersion;

    public final String getPaymentTypeString() {
      String paymentTypeString = null;
      // A number or any other non-string value under "pt" yields null, as does a missing key.
      if (this.paymentType != null && this.paymentType instanceof String) {
        paymentTypeString = (String) this.paymentType;
      }

      return paymentTypeString;
    }

    @Keep
    @Json(
        name = "pt"
    )
    public Object paymentType;

    @Keep
    @Json(
        name = "due"
    )
    public String dueAmount;

    @Keep
    @Json(
        name = "iref"
    )
    public String invoiceReference;

    @Keep
    @Json(
        name = "ddt"
    )
    public Object dueDate;

    @Keep
    @Json(
        name = "tp"
    )
    public Integer invoiceType;

    @Keep
    @Json(
        name = "nme"
    )
    public String name;

    @Keep
    @Json(
        name = "bc"
    )
    public String bankCode;

    @Keep
    @Json(
        name = "cc"
    )
    public String countryCode;

    @Keep
    @Json(
        name = "cur"
    )
    public String currency;

    @Keep
    @Json(
        name = "acc"
    )
    public Object account;

    @Keep
    @Json(
        name = "cid"
    )
    public String companyId;

    @Keep
    @Json(
        name = "idt"
    )
    public Object invoiceDate;
  }
}
