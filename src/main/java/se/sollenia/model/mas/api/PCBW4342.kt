package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import java.math.BigDecimal

/**
 * Moshi maps JSON keys to the property names below exactly as spelled.
 */
@JsonClass(generateAdapter = true)
class PCBW4342() : Parcelable {

    lateinit var BGL_ROR: String
    var BOKF_SALDO: BigDecimal = BigDecimal.ZERO
    lateinit var BOKN_REF: String
    lateinit var CREATION_TIMESTAMP: String
    lateinit var KK_TXT: String
    lateinit var KONTO_NR: String
    lateinit var PCB_BOKF_DATUM: String
    lateinit var PCB_VALUTA_DATUM: String
    var ROR_BEL: BigDecimal = BigDecimal.ZERO
    lateinit var ROR_TYP: String
    lateinit var ROR_X_INFO: String
    var ROW_ID: Long = 0
    var RTE_SATS1: BigDecimal = BigDecimal.ZERO
    lateinit var SEB_UNQ_TXN_ID: String
    var TRANSLOPNR: Long = 0
    lateinit var UPPDR_INFO_FL: String
    var VALUTAPAR: String? = null
    var VAXELKURS: String? = null
    lateinit var VERIF_NR: String
    var VERIF_NUMMER: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the parcel format. createFromParcel must read the same fields in the same
     * order and with the same types, or later values shift into the wrong fields. Any unset
     * lateinit property throws UninitializedPropertyAccessException here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(BGL_ROR)
        // BigDecimal travels as its string form so the scale is kept, e.g. 10.50 reads back as
        // 10.50 and not 10.5.
        out.writeString(BOKF_SALDO.toString())
        out.writeString(BOKN_REF)
        out.writeString(CREATION_TIMESTAMP)
        out.writeString(KK_TXT)
        out.writeString(KONTO_NR)
        out.writeString(PCB_BOKF_DATUM)
        out.writeString(PCB_VALUTA_DATUM)
        out.writeString(ROR_BEL.toString())
        out.writeString(ROR_TYP)
        out.writeString(ROR_X_INFO)
        // writeValue tags the boxed Long so that readValue can restore it and the matching read
        // can cast it back to Long.
        out.writeValue(ROW_ID)
        out.writeString(RTE_SATS1.toString())
        out.writeString(SEB_UNQ_TXN_ID)
        out.writeValue(TRANSLOPNR)
        out.writeString(UPPDR_INFO_FL)
        out.writeString(VALUTAPAR)
        out.writeString(VAXELKURS)
        out.writeString(VERIF_NR)
        out.writeString(VERIF_NUMMER)
    }

    /**
     * Reading an unset lateinit property here also throws.
     */
    override fun toString(): String {
        return "{ BGL_ROR: $BGL_ROR, BOKF_SALDO: $BOKF_SALDO, BOKN_REF: $BOKN_REF, CREATION_TIMESTAMP: " +
                "$CREATION_TIMESTAMP, KK_TXT: $KK_TXT, KONTO_NR: $KONTO_NR, PCB_BOKF_DATUM: " +
                "$PCB_BOKF_DATUM, PCB_VALUTA_DATUM: $PCB_VALUTA_DATUM, ROR_BEL: $ROR_BEL, ROR_TYP: " +
                "$ROR_TYP, ROR_X_INFO: $ROR_X_INFO, ROW_ID: $ROW_ID, RTE_SATS1: $RTE_SATS1, SEB_UNQ_TXN_ID: " +
                "$SEB_UNQ_TXN_ID, TRANSLOPNR: $TRANSLOPNR, UPPDR_INFO_FL: $UPPDR_INFO_FL, VALUTAPAR: " +
                "$VALUTAPAR, VAXELKURS: $VAXELKURS, VERIF_NR: $VERIF_NR, VERIF_NUMMER: $VERIF_NUMMER }"
    }

    /**
     * It is named CREATOR because Android looks up a static field with that name on every
     * Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<PCBW4342> {
        override fun createFromParcel(parcel: Parcel) = PCBW4342().apply {
            // The !! reads match fields that writeToParcel wrote from initialized lateinit values.
            // The nullable fields are read without it.
            BGL_ROR = parcel.readString()!!
            BOKF_SALDO = parcel.readString()!!.toBigDecimal()
            BOKN_REF = parcel.readString()!!
            CREATION_TIMESTAMP = parcel.readString()!!
            KK_TXT = parcel.readString()!!
            KONTO_NR = parcel.readString()!!
            PCB_BOKF_DATUM = parcel.readString()!!
            PCB_VALUTA_DATUM = parcel.readString()!!
            ROR_BEL = parcel.readString()!!.toBigDecimal()
            ROR_TYP = parcel.readString()!!
            ROR_X_INFO = parcel.readString()!!
            ROW_ID = parcel.readValue(this@CREATOR.javaClass.classLoader) as Long
            RTE_SATS1 = parcel.readString()!!.toBigDecimal()
            SEB_UNQ_TXN_ID = parcel.readString()!!
            TRANSLOPNR = parcel.readValue(this@CREATOR.javaClass.classLoader) as Long
            UPPDR_INFO_FL = parcel.readString()!!
            VALUTAPAR = parcel.readString()
            VAXELKURS = parcel.readString()
            VERIF_NR = parcel.readString()!!
            VERIF_NUMMER = parcel.readString()
        }

        override fun newArray(size: Int) = arrayOfNulls<PCBW4342?>(size)
    }
}
