/*
 * Returns Formats.LOCALE_SV, the same instance, on every provide call.
 */
package se.sollenia.core.app.main

import androidx.compose.ui.modifier.BaseValueProvider
import app.util.Formats

class LocaleProvider : BaseValueProvider() {
	override fun provide(): Any {
		return Formats.LOCALE_SV
	}
}
