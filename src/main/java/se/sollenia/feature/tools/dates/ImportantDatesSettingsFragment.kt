package se.sollenia.feature.tools.dates

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.login.SwitchClickListener
import se.sollenia.core.app.onboarding.ActionClickListener
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.ungdom.R

/**
 * The important dates' settings, over the dates' list: which kinds of dates the list shows, kept as
 * one bit mask in the preferences (none saved: -1, every kind shown). Each setting is one bit that
 * its INCLUDE sets; the title opens the section (SwitchClickListener 17), and the employer dates'
 * switch (ActionClickListener 19) rebuilds the mask from the settings and the list shows it.
 */
class ImportantDatesSettingsFragment : Fragment(R.layout.fragment_important_dates_settings) {

    private val preferences by lazy { SebPreferences(requireContext()) }

    var settingsFlags: Int
        get() = preferences.getImportantDatesSelected()
        set(value) { preferences.importantDatesSelectedSetting = value }

    /** Whether the settings' section is open. */
    var isExpanded = false

    fun employerDates() = SettingEmployerDates.fromMask(settingsFlags)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.title).setOnClickListener(SwitchClickListener(17, this))
        view.findViewById<View>(R.id.employerDates).setOnClickListener(ActionClickListener(19, this))
        refresh()
    }

    /** Draws the settings anew (after a toggle): the switch as the mask has it, shown while the section is open. */
    fun refresh() {
        val switch = view?.findViewById<SwitchCompat>(R.id.employerDates) ?: return
        switch.isChecked = employerDates() == SettingEmployerDates.INCLUDE
        switch.isVisible = isExpanded
    }

    /** The mask is saved: the switch shows it, and the dates' list reads it anew. */
    fun updateDates() {
        refresh()
        (parentFragment as? ImportantDatesFragment)?.updateDates()
    }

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
