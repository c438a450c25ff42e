package se.sollenia.core.app.main

import androidx.compose.ui.modifier.e_2
import app.util.Formats

class LocaleProvider : e_2() {
	override fun f(): Any {
		// Always supplies the Swedish locale, whatever the device locale is.
		return Formats.LOCALE_SV
	}
}
