package se.sollenia.core.app.main

/**
 * Formats stack elements with their source line number.
 */
class StackTraceFormatter : rn.a_2.a_3() {
	override fun s(element: StackTraceElement): String {
		// Appends the element's line number after a colon to the base text.
		return super.s(element) + ":" + element.lineNumber
	}
}
