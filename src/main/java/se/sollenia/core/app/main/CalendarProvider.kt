/*
 * Supplies a new Calendar set to Formats.STOCKHOLM_ZONE and Formats.LOCALE_SV each time provide is
 * called.
 */
package se.sollenia.core.app.main

import androidx.compose.ui.modifier.BaseValueProvider
import java.util.Calendar
import app.util.Formats

class CalendarProvider : BaseValueProvider() {
	override fun provide(): Any {
		return Calendar.getInstance(
			Formats.STOCKHOLM_ZONE,
			Formats.LOCALE_SV
		)
	}
}
