/*
 * Checks that YouthWithSebIds survives a Parcel round trip, compared by equality, and how SebId
 * builds its shown id from the display name.
 */
package se.sollenia.feature.tools.sebid.data

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YouthWithSebIdsTest {

    @Test
    fun aYouthAndAllItsIdsSurviveTheParcelThatCarriesThemToTheDetailsScreen() {
        val youth = YouthWithSebIds(
            "Alva", "201001019876",
            arrayListOf(
                SebId("1", "r1", "2024-01-02", "2029-01-02", "Telefon (123456 7.05)"),
                SebId("2", "r2", "2024-03-04", "2029-03-04", "Surfplatta")
            )
        )
        val parcel = Parcel.obtain()
        youth.writeToParcel(parcel, 0)
        // Reading starts at the current position, which writing left after the data, so it is
        // reset to 0 first.
        parcel.setDataPosition(0)
        assertEquals(youth, YouthWithSebIds.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun theIdShownIsTheBracketedNumberOfTheDisplayNameOrTheWholeName() {
        // Here only the bracketed part follows the prefix and the surrounding words are dropped;
        // in the next case, whose brackets hold just 12, the whole name is kept.
        assertEquals("SEB ID (123456 7.05)", SebId("1", "r", "", "", "Telefon (123456 7.05) ny")._formattedIdString.value)
        assertEquals("SEB ID Surfplatta (12)", SebId("2", "r", "", "", "Surfplatta (12)")._formattedIdString.value)
    }
}
