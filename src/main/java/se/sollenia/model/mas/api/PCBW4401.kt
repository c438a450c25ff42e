/*
 * Immutable record of sixteen values that Moshi can build from JSON and Android can flatten into a
 * Parcel. writeToParcel and CREATOR must handle the fields in exactly the same order. Strings use
 * writeString and readString, BigDecimal amounts go through Java serialization, and whole numbers
 * are written as longs. Changing a field therefore means changing the constructor, toString,
 * writeToParcel and createFromParcel together.
 */
package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class PCBW4401(@get:JvmName("betfl")
               val betfl: String,
               @get:JvmName("bgcnr")
               val bgcnr: String,
               @get:JvmName("bokfSaldo")
               val bokfSaldo: BigDecimal,
               @get:JvmName("dispBel")
               val dispBel: BigDecimal,
               @get:JvmName("insfl")
               val insfl: String,
               @get:JvmName("insgarTxt")
               val insgarTxt: String,
               @get:JvmName("khav")
               val khav: String,
               @get:JvmName("kontoNr")
               val kontoNr: String,
               @get:JvmName("kredbel")
               val kredbel: BigDecimal,
               @get:JvmName("ktobenTxt")
               val ktobenTxt: String,
               @get:JvmName("ktoslagKod")
               val ktoslagKod: Long,
               @get:JvmName("ktoslagTxt")
               val ktoslagTxt: String,
               @get:JvmName("ktoutdrUtskr")
               val ktoutdrUtskr: String,
               @get:JvmName("kundNrPersorg")
               val kundNrPersorg: Long,
               @get:JvmName("rowId")
               val rowId: Long,
               @get:JvmName("uttfl")
               val uttfl: String) : Parcelable {

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String =
        "{ BETFL: $betfl, BGCNR: $bgcnr, BOKF_SALDO: $bokfSaldo, DISP_BEL: $dispBel, INSFL: $insfl, " +
                "INSGAR_TXT: $insgarTxt, KHAV: $khav, KONTO_NR: $kontoNr, KREDBEL: $kredbel, KTOBEN_TXT: $ktobenTxt, " +
                "KTOSLAG_KOD: $ktoslagKod, KTOSLAG_TXT: $ktoslagTxt, KTOUTDR_UTSKR: $ktoutdrUtskr, " +
                "KUND_NR_PERSORG: $kundNrPersorg, ROW_ID: $rowId, UTTFL: $uttfl }"

    /**
     * This sequence is the parcel layout, and createFromParcel reads in exactly this order.
     * Reordering, adding or dropping a write without mirroring it there shifts every later read.
     * The flags argument is not used.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(betfl)
        parcel.writeString(bgcnr)
        // BigDecimal is written as a Serializable and comes back through readSerializable with a
        // cast.
        parcel.writeSerializable(bokfSaldo)
        parcel.writeSerializable(dispBel)
        parcel.writeString(insfl)
        parcel.writeString(insgarTxt)
        parcel.writeString(khav)
        parcel.writeString(kontoNr)
        parcel.writeSerializable(kredbel)
        parcel.writeString(ktobenTxt)
        parcel.writeLong(ktoslagKod)
        parcel.writeString(ktoslagTxt)
        parcel.writeString(ktoutdrUtskr)
        parcel.writeLong(kundNrPersorg)
        parcel.writeLong(rowId)
        parcel.writeString(uttfl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCBW4401> = object : Parcelable.Creator<PCBW4401> {
            // Arguments follow constructor order, which is also the write order. The !! and the
            // casts assume the parcel came from writeToParcel: a null string or a different object
            // at any position throws.
            override fun createFromParcel(parcel: Parcel) =
                PCBW4401(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as BigDecimal,
                        parcel.readSerializable() as BigDecimal,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as BigDecimal,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!
                )


            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // requires.
            override fun newArray(i: Int) = arrayOfNulls<PCBW4401>(i)
        }

    }
}
