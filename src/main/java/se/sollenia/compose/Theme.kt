/*
 * Holds the app's colours, spacings and type sizes and hands them to Compose. The SebTheme
 * composable builds a default AppTheme, copies twelve of its roles into Material's light colours,
 * and provides the whole theme and a default AppDimensionSet through static composition locals.
 * Inside that content, the SebTheme object and LocalAppTheme/LocalDimensions read those values
 * back. AppColors, AppDimensions and AppTypography keep fixed values that can be read without a
 * composition.
 */
package se.sollenia.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The app's light and dark appearance, as the theme settings offer them. */
enum class ThemeMode { LIGHT, DARK, SYSTEM }

/** The app's colours by role; [SebTheme] provides them as [LocalAppTheme], screens read them there. */
@Immutable
data class AppTheme(
    val primary: Color = Color(0xFF0A3D62),
    val secondary: Color = Color(0xFF1F6FB2),
    val error: Color = Color(0xFFC62828),
    val background: Color = Color.White,
    val surface: Color = Color.White,
    val onBackground: Color = Color(0xFF1B1F24),
    val onSurface: Color = Color(0xFF1B1F24),
    val lineOnBackground: Color = Color(0xFFD0D4D9),
    val lineOnSurface: Color = Color(0xFFD0D4D9),
    val backgroundGrouped: Color = Color(0xFFF4F6F8),
    val onBackgroundOption2: Color = Color(0xFF5A6069),
    val onSurfaceOption2: Color = Color(0xFF5A6069),
    val primaryVariant: Color = Color(0xFF062A44),
    val onPrimaryVariant: Color = Color.White,
    val secondaryVariant: Color = Color(0xFF15507F),
    val onSecondaryVariant: Color = Color.White,
    val background_1dp: Color = Color(0xFFFBFCFD),
    val background_4dp: Color = Color(0xFFF6F8FA),
    val background_8dp: Color = Color(0xFFEFF2F5),
    val background_24dp: Color = Color(0xFFE3E8ED),
    val onPrimary: Color = Color.White,
    val onSecondary: Color = Color.White,
    val onError: Color = Color.White,
    val primaryText: Color = Color(0xFF1B1F24),
    val secondaryText: Color = Color(0xFF5A6069),
    val tertiaryText: Color = Color(0xFF8A8F98),
    val quaternaryText: Color = Color(0xFFB4B9C0),
    val primaryButtonTop: Color = Color(0xFF1F6FB2),
    val primaryButtonBottom: Color = Color(0xFF15507F),
    val secondaryButtonTop: Color = Color(0xFFF4F6F8),
    val secondaryButtonBottom: Color = Color(0xFFE3E8ED),
    val disabledButton: Color = Color(0xFFB4B9C0),
    val sellButtonTop: Color = Color(0xFFE0573F),
    val sellButtonBottom: Color = Color(0xFFC23E28),
    val separator: Color = Color(0xFFD0D4D9),
    val infoCard: Color = Color(0xFFE6F0FA),
    val infoBorder: Color = Color(0xFF1F6FB2),
    val errorCard: Color = Color(0xFFFDECEA),
    val errorMessage: Color = Color(0xFFC62828),
    val errorBorder: Color = Color(0xFFE57373),
    val inputFieldGrey: Color = Color(0xFFF4F6F8),
    val red1: Color = Color(0xFFC62828),
    val red2: Color = Color(0xFFE57373),
    val yellow1: Color = Color(0xFFF9A825),
    val yellow2: Color = Color(0xFFFFE082),
    val green1: Color = Color(0xFF2E8540),
    val green2: Color = Color(0xFF81C784),
    val gray1: Color = Color(0xFF3A3F45),
    val gray2: Color = Color(0xFF5A6069),
    val gray3: Color = Color(0xFF8A8F98),
    val gray4: Color = Color(0xFFB4B9C0),
    val gray5: Color = Color(0xFFE3E8ED),
    val darkBlue1: Color = Color(0xFF0A3D62),
    val darkBlue2: Color = Color(0xFF15507F),
    val lightBlue2: Color = Color(0xFF9CC7EC),
    val purple1: Color = Color(0xFF5E35B1),
    val purple2: Color = Color(0xFFB39DDB),
    val iconColor: Color = primary,
    val textColor: Color = primaryText,
    val canvasPrimary: Color = background,
    val backgroundSecondary: Color = backgroundGrouped,
    val cardBackground: Color = surface,
    val footerTextColor: Color = secondaryText,
    val backButtonColor: Color = primary,
    val tabBackgroundColor: Color = surface,
    val tabContentColor: Color = primary,
    val tabIndicatorColor: Color = secondary,
    val textLevel2: Color = secondaryText,
    val interactiveActive: Color = secondary,
    val interactiveInactive: Color = tertiaryText,
)

/** The app's spacings and sizes; [SebTheme] provides them as [LocalDimensions]. */
@Immutable
data class AppDimensionSet(
    val extraSmall: Dp = 4.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val spacingXLarge: Dp = 24.dp,
    val smallSpacing: Dp = 2.dp,
    val contentPadding: Dp = 16.dp,
    val cornerRadius: Dp = 8.dp,
    val listVerticalPadding: Dp = 16.dp,
    val footerTopPadding: Dp = 24.dp,
    val toolbarElevation: Dp = 4.dp,
    val tabIndicatorHeight: Dp = 2.dp,
    val cardPadding: Dp = 16.dp,
    val cardTopPadding: Dp = 8.dp,
    val cardCornerRadius: Dp = 8.dp,
    val cardElevation: Dp = 2.dp,
    val dividerPadding: Dp = 12.dp,
    val mapTopPadding: Dp = 16.dp,
    val mapHeight: Dp = 180.dp,
    val mapCornerRadius: Dp = 8.dp,
    val listItemHeight: Dp = 64.dp,
)

/**
 * A static local recomposes all content under its provider when the provided value changes,
 * instead of tracking single readers; the lambda's AppTheme() is what a reader gets when no
 * SebTheme encloses it.
 */
val LocalAppTheme = staticCompositionLocalOf { AppTheme() }

/**
 * Sizes follow the same scheme: a reader outside SebTheme gets AppDimensionSet's defaults.
 */
val LocalDimensions = staticCompositionLocalOf { AppDimensionSet() }

/** The light theme's values, for code that reads them outside a composition. */
object AppColors {
    /**
     * This theme is built once, when AppColors is first accessed, from the constructor defaults.
     * These values match SebTheme's theme only while SebTheme also uses an unchanged AppTheme().
     */
    private val theme = AppTheme()
    val border = theme.lineOnSurface
    val surfaceBackground = theme.surface
    val surfaceForegroundPrimary = theme.onSurface
    val textPrimary = theme.primaryText
}

/**
 * spacing6X repeats AppDimensionSet.spacingXLarge's 24dp as a separate value, so changing one does
 * not change the other.
 */
object AppDimensions {
    val spacing6X = 24.dp
    val iconLarge = 32.dp
}

object AppTypography {
    /**
     * Bold 20sp text on 24sp lines, built once and readable outside a composition.
     */
    val heading2 = TextStyle(fontSize = 20.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
}

/** The values [SebTheme] provides, under the names the compose rows read them by (SebTheme.dimens, SebTheme.resources.colors). */
object SebTheme {
    /**
     * These read-only composable getters only read the current local, so any composable can call
     * them but plain code cannot.
     */
    val dimens: AppDimensionSet
        @Composable @ReadOnlyComposable get() = LocalDimensions.current
    /**
     * Each read makes a new Resources wrapper, and its colors are exactly LocalAppTheme.current,
     * so SebTheme.resources.colors and LocalAppTheme.current give the same values.
     */
    val resources: Resources
        @Composable @ReadOnlyComposable get() = Resources(LocalAppTheme.current)

    /**
     * Resources is a plain class, so two wrappers around the same theme are not equal under ==.
     */
    class Resources(val colors: AppTheme)
}

/** Wraps a screen's content in the app's colours and sizes, with Material's theme under them. */
@Composable
fun SebTheme(content: @Composable () -> Unit) {
    // Every default is used here. Fields such as iconColor take their default from earlier
    // parameters like primary only at construction, so copy(primary = …) leaves iconColor as it
    // was.
    val theme = AppTheme()
    // Only these roles reach Material's components; the others, such as separator or
    // lineOnSurface, reach screens only through LocalAppTheme.
    val colors = lightColors(
        primary = theme.primary,
        primaryVariant = theme.primaryVariant,
        secondary = theme.secondary,
        secondaryVariant = theme.secondaryVariant,
        background = theme.background,
        surface = theme.surface,
        error = theme.error,
        onPrimary = theme.onPrimary,
        onSecondary = theme.onSecondary,
        onBackground = theme.onBackground,
        onSurface = theme.onSurface,
        onError = theme.onError,
    )
    MaterialTheme(colors = colors) {
        // Inside content, LocalAppTheme.current is this same theme instance and
        // LocalDimensions.current is a default set. MaterialTheme wraps both, so Material
        // components and the app locals agree on primary, surface and the rest.
        CompositionLocalProvider(LocalAppTheme provides theme, LocalDimensions provides AppDimensionSet(), content = content)
    }
}
