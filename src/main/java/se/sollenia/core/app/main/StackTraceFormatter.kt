/*
 * Timber debug tree whose tags add ":" and the caller's line number.
 */
package se.sollenia.core.app.main

class StackTraceFormatter : timber.log.Timber.DebugTree() {
	override fun createStackElementTag(element: StackTraceElement): String {
		return super.createStackElementTag(element) + ":" + element.lineNumber
	}
}
