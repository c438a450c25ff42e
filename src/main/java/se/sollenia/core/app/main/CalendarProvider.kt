package se.sollenia.core.app.main

import androidx.compose.ui.modifier.e_2
import java.util.Calendar
import app.util.Formats

class CalendarProvider : e_2() {
	override fun f(): Any {
		// Each call returns a new Calendar in Stockholm time with Swedish locale.
		return Calendar.getInstance(
			Formats.STOCKHOLM_ZONE,
			Formats.LOCALE_SV
		)
	}
}
