/*
 * Defines colors that can be parceled and are turned into a Compose Color only during composition,
 * because both resolveColor implementations are @Composable. A Constant holds a fixed color and
 * parcels it by hand as one long. A NamedColor holds only a name and looks it up in the theme read
 * from LocalAppTheme, remembering the result per theme and name.
 */
package se.sollenia.deferred.resources

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize
import se.sollenia.compose.LocalAppTheme

sealed interface ComposeDeferredColor : Parcelable {
    @Composable
    fun resolveColor(): Color

    data class Constant(val color: Color) : ComposeDeferredColor {
        @Composable
        override fun resolveColor() = color

        /**
         * Zero, as the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        // The color is stored as its packed value.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Color.value is a ULong, and toLong keeps the same 64 bits, so a value above
            // Long.MAX_VALUE just turns negative in the parcel and nothing is lost.
            parcel.writeLong(color.value.toLong())
        }

        companion object CREATOR : Parcelable.Creator<Constant> {
            /**
             * Reads the single long written above and reinterprets it as a ULong, restoring the
             * exact packed color.
             */
            override fun createFromParcel(parcel: Parcel) = Constant(Color(parcel.readLong().toULong()))

            /**
             * Returns an all-null array of the requested size, as the Creator contract expects.
             */
            override fun newArray(size: Int): Array<Constant?> = arrayOfNulls(size)
        }
    }

    /**
     * A color looked up by its name in the current app theme.
     * Unknown names resolve to [Color.Unspecified].
     */
    @Parcelize
    data class NamedColor(private val name: String) : ComposeDeferredColor {
        @Composable
        override fun resolveColor(): Color {
            val theme = LocalAppTheme.current
            // Keyed on both theme and name, so the lookup runs again when a different theme is
            // provided and is reused across recompositions otherwise.
            return remember(theme, name) {
                // Matching is exact and case-sensitive, and the keys mix styles: "primary" is
                // lowercase while "PrimaryText" is capitalized, so "primaryText" falls to else and
                // yields Unspecified; "InputFieldGray" maps to inputFieldGrey.
                when (name) {
                    "primary" -> theme.primary
                    "secondary" -> theme.secondary
                    "error" -> theme.error
                    "background" -> theme.background
                    "surface" -> theme.surface
                    "onBackground" -> theme.onBackground
                    "onSurface" -> theme.onSurface
                    "lineOnBackground" -> theme.lineOnBackground
                    "lineOnSurface" -> theme.lineOnSurface
                    "backgroundGrouped" -> theme.backgroundGrouped
                    "onBackgroundOption2" -> theme.onBackgroundOption2
                    "onSurfaceOption2" -> theme.onSurfaceOption2
                    "primaryVariant" -> theme.primaryVariant
                    "onPrimaryVariant" -> theme.onPrimaryVariant
                    "secondaryVariant" -> theme.secondaryVariant
                    "onSecondaryVariant" -> theme.onSecondaryVariant
                    "background_1dp" -> theme.background_1dp
                    "background_4dp" -> theme.background_4dp
                    "background_8dp" -> theme.background_8dp
                    "background_24dp" -> theme.background_24dp
                    "onPrimary" -> theme.onPrimary
                    "onSecondary" -> theme.onSecondary
                    "onError" -> theme.onError
                    "PrimaryText" -> theme.primaryText
                    "SecondaryText" -> theme.secondaryText
                    "TertiaryText" -> theme.tertiaryText
                    "QuaternaryText" -> theme.quaternaryText
                    "PrimaryButtonTop" -> theme.primaryButtonTop
                    "PrimaryButtonBottom" -> theme.primaryButtonBottom
                    "SecondaryButtonTop" -> theme.secondaryButtonTop
                    "SecondaryButtonBottom" -> theme.secondaryButtonBottom
                    "DisabledButton" -> theme.disabledButton
                    "SellButtonTop" -> theme.sellButtonTop
                    "SellButtonBottom" -> theme.sellButtonBottom
                    "Separator" -> theme.separator
                    "InfoCard" -> theme.infoCard
                    "InfoBorder" -> theme.infoBorder
                    "ErrorCard" -> theme.errorCard
                    "ErrorMessage" -> theme.errorMessage
                    "ErrorBorder" -> theme.errorBorder
                    "InputFieldGray" -> theme.inputFieldGrey
                    "Red1" -> theme.red1
                    "Red2" -> theme.red2
                    "Yellow1" -> theme.yellow1
                    "Yellow2" -> theme.yellow2
                    "Green1" -> theme.green1
                    "Green2" -> theme.green2
                    "Gray1" -> theme.gray1
                    "Gray2" -> theme.gray2
                    "Gray3" -> theme.gray3
                    "Gray4" -> theme.gray4
                    "Gray5" -> theme.gray5
                    "DarkBlue1" -> theme.darkBlue1
                    "DarkBlue2" -> theme.darkBlue2
                    "LightBlue2" -> theme.lightBlue2
                    "Purple1" -> theme.purple1
                    "Purple2" -> theme.purple2
                    else -> Color.Unspecified
                }
            }
        }
    }
}
