/*
 * Holds one record of twenty properties and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order, so the two must change together. BigDecimal values travel as
 * strings and are parsed back, and the two Long values go through writeValue and readValue.
 */
package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import java.math.BigDecimal

/**
 * PCBW4342JsonAdapter maps each upper-case JSON key to its property below.
 */
@JsonClass(generateAdapter = true)
class PCBW4342() : Parcelable {

    /**
     * Every lateinit property must be assigned before writeToParcel or toString is called. Reading
     * an unassigned one throws UninitializedPropertyAccessException.
     */
    lateinit var bglRor: String
    var bokfSaldo: BigDecimal = BigDecimal.ZERO
    lateinit var boknRef: String
    lateinit var creationTimestamp: String
    lateinit var kkTxt: String
    lateinit var kontoNr: String
    lateinit var pcbBokfDatum: String
    lateinit var pcbValutaDatum: String
    var rorBel: BigDecimal = BigDecimal.ZERO
    lateinit var rorTyp: String
    lateinit var rorXInfo: String
    var rowId: Long = 0
    var rteSats1: BigDecimal = BigDecimal.ZERO
    lateinit var sebUnqTxnId: String
    var translopnr: Long = 0
    lateinit var uppdrInfoFl: String
    /**
     * Only valutapar, vaxelkurs and verifNummer may be null; they are the only strings read back
     * without a non-null assertion.
     */
    var valutapar: String? = null
    var vaxelkurs: String? = null
    lateinit var verifNr: String
    var verifNummer: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sequence matters: the parcel has no field names, so the twelfth value written must be the
     * twelfth read. BigDecimal.toString keeps the scale, so 12.50 returns as 12.50.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bglRor)
        out.writeString(bokfSaldo.toString())
        out.writeString(boknRef)
        out.writeString(creationTimestamp)
        out.writeString(kkTxt)
        out.writeString(kontoNr)
        out.writeString(pcbBokfDatum)
        out.writeString(pcbValutaDatum)
        out.writeString(rorBel.toString())
        out.writeString(rorTyp)
        out.writeString(rorXInfo)
        // writeValue stores a type tag with the boxed Long, and readValue in createFromParcel uses
        // that tag to rebuild it.
        out.writeValue(rowId)
        out.writeString(rteSats1.toString())
        out.writeString(sebUnqTxnId)
        out.writeValue(translopnr)
        out.writeString(uppdrInfoFl)
        out.writeString(valutapar)
        out.writeString(vaxelkurs)
        out.writeString(verifNr)
        out.writeString(verifNummer)
    }

    override fun toString(): String {
        return "{ BGL_ROR: $bglRor, BOKF_SALDO: $bokfSaldo, BOKN_REF: $boknRef, CREATION_TIMESTAMP: " +
                "$creationTimestamp, KK_TXT: $kkTxt, KONTO_NR: $kontoNr, PCB_BOKF_DATUM: " +
                "$pcbBokfDatum, PCB_VALUTA_DATUM: $pcbValutaDatum, ROR_BEL: $rorBel, ROR_TYP: " +
                "$rorTyp, ROR_X_INFO: $rorXInfo, ROW_ID: $rowId, RTE_SATS1: $rteSats1, SEB_UNQ_TXN_ID: " +
                "$sebUnqTxnId, TRANSLOPNR: $translopnr, UPPDR_INFO_FL: $uppdrInfoFl, VALUTAPAR: " +
                "$valutapar, VAXELKURS: $vaxelkurs, VERIF_NR: $verifNr, VERIF_NUMMER: $verifNummer }"
    }

    /**
     * Android looks for a static field named CREATOR on a Parcelable class, which is why the
     * companion object has this name.
     */
    companion object CREATOR : Parcelable.Creator<PCBW4342> {
        override fun createFromParcel(parcel: Parcel) = PCBW4342().apply {
            // The non-null assertion throws a NullPointerException if the matching slot held a
            // null string.
            bglRor = parcel.readString()!!
            bokfSaldo = parcel.readString()!!.toBigDecimal()
            boknRef = parcel.readString()!!
            creationTimestamp = parcel.readString()!!
            kkTxt = parcel.readString()!!
            kontoNr = parcel.readString()!!
            pcbBokfDatum = parcel.readString()!!
            pcbValutaDatum = parcel.readString()!!
            rorBel = parcel.readString()!!.toBigDecimal()
            rorTyp = parcel.readString()!!
            rorXInfo = parcel.readString()!!
            // The cast fails with ClassCastException if the slot holds anything other than a Long,
            // for example after the write order has been changed.
            rowId = parcel.readValue(this@CREATOR.javaClass.classLoader) as Long
            rteSats1 = parcel.readString()!!.toBigDecimal()
            sebUnqTxnId = parcel.readString()!!
            translopnr = parcel.readValue(this@CREATOR.javaClass.classLoader) as Long
            uppdrInfoFl = parcel.readString()!!
            valutapar = parcel.readString()
            vaxelkurs = parcel.readString()
            verifNr = parcel.readString()!!
            verifNummer = parcel.readString()
        }

        /**
         * Returns an array of nulls of the requested size, which the platform fills when it reads
         * arrays of this type.
         */
        override fun newArray(size: Int) = arrayOfNulls<PCBW4342?>(size)
    }
}
