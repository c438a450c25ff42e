package se.sollenia.feature.tools.dates

import androidx.fragment.app.Fragment
import se.sollenia.core.app.util.SebPreferences

/**
 * The important dates' settings: which kinds of dates the list shows, kept as one bit mask in the
 * preferences (none saved: -1, every kind shown). Each setting is one bit that its INCLUDE sets;
 * the toggles (ActionClickListener 19, SwitchClickListener 17) rebuild the mask from the settings.
 * The settings' views are not written yet (no layout stands).
 */
class ImportantDatesSettingsFragment : Fragment() {

    private val preferences by lazy { SebPreferences(requireContext()) }

    var settingsFlags: Int
        get() = preferences.getImportantDatesSelected()
        set(value) { preferences.importantDatesSelectedSetting = value }

    /** Whether the settings' section is open. */
    var isExpanded = false

    fun employerDates() = SettingEmployerDates.fromMask(settingsFlags)

    /** Draws the settings anew (after a toggle). */
    fun refresh() {
        view?.invalidate()
    }

    /** The mask is already saved; the dates' list reads it when it loads. */
    fun updateDates() = refresh()

    enum class SettingEmployerDates { INCLUDE, EXCLUDE;
        fun toBit() = toBit(this == INCLUDE, 1)
        companion object { fun fromMask(mask: Int) = if (mask and 1 != 0) INCLUDE else EXCLUDE }
    }

    enum class SettingMonth { INCLUDE, EXCLUDE;
        fun toBit() = toBit(this == INCLUDE, 2)
        companion object { fun fromMask(mask: Int) = if (mask and 2 != 0) INCLUDE else EXCLUDE }
    }

    enum class SettingRevenue { INCLUDE, EXCLUDE;
        fun toBit() = toBit(this == INCLUDE, 4)
        companion object { fun fromMask(mask: Int) = if (mask and 4 != 0) INCLUDE else EXCLUDE }
    }

    enum class SettingPeriod { INCLUDE, EXCLUDE;
        fun toBit() = toBit(this == INCLUDE, 8)
        companion object { fun fromMask(mask: Int) = if (mask and 8 != 0) INCLUDE else EXCLUDE }
    }

    enum class SettingCompanyType { INCLUDE, EXCLUDE;
        fun toBit() = toBit(this == INCLUDE, 16)
        companion object { fun fromMask(mask: Int) = if (mask and 16 != 0) INCLUDE else EXCLUDE }
    }
}

private fun toBit(included: Boolean, bit: Int) = if (included) bit else 0
