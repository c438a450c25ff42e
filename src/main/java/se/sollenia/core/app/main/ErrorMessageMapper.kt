/*
 * Turns a MasError into the LocalizedLabels the UI shows, or null when nothing should be shown.
 * toErrorResult first branches on the error code, using string resources, the error's own title
 * and message, or per-code overrides. Codes without a case, and an unspecified error with no
 * messages, drop to a fallback chain at the end. The overrides are two code-keyed tables that
 * readMessages fills through putMessage, so they only take effect for calls made after
 * readMessages has run.
 */
package se.sollenia.core.app.main

import android.content.Context
import java.util.Hashtable
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.common.util.LocalizedLabels
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.ungdom.R
import app.util.DemoMode

class ErrorMessageMapper(val context: Context) {
	/**
	 * Per-code titles and messages from readMessages. They are read only for unspecified errors
	 * and for the message-list fallback.
	 */
	val titleOverrides: Hashtable<String, String>
	val messageOverrides: Hashtable<String, String>
	var lastError: String? = null

	/** The messages file read into the overrides; null before the first read. */
	var fileName: String? = null

	init {
		titleOverrides = Hashtable()
		messageOverrides = Hashtable()
	}

	/**
	 * Read from resources on every access rather than cached; the generic title below works the
	 * same way.
	 */
	val genericErrorMessage: String
		get() = context.getString(R.string.error_generic_error_message)

	val genericErrorTitle: String
		get() = context.getString(R.string.error_generic_error_title)

	fun toErrorResult(error: MasError?): LocalizedLabels? {
		// Logs element 4 of the current thread's stack trace, so which frame appears depends on
		// call depth.
		timber.log.Timber.d("Error from method %s", Thread.currentThread().stackTrace[4])
		// Null and aborted errors give null, so the caller shows no message.
		if (error == null || error.errorCode == MasErrorCode.aborted) {
			return null
		}
		val message = error.message
		// In demo mode this exact message text maps to the demo texts before any code is checked.
		if (DemoMode.isEnabled() && message == "Offline file not available") {
			return ResourceErrorMessage(R.string.error_demo_error_title, R.string.error_demo_error_message, context, null)
		}
		var result: LocalizedLabels? = null
		val info = error.resultInfo
		val list = if (null == info) null else info.messages
		val errorCode = error.errorCode
		when (errorCode) {
			// Uses only the first message's code. The title is the override or the generic title.
			// The message is the override, then MasErrorChecker's text, then the generic message
			// plus any details. Example: code "X" with only a title override gives that title and
			// MasErrorChecker's text. An empty list leaves result null and goes to the fallback
			// below.
			MasErrorCode.unspecified -> if (list != null && !list.isEmpty()) {
				val code: String = list[0].code
				var title = titleOverrides.getOrDefault(code, genericErrorTitle)
				var localizedMessage = messageOverrides[code]
				if (localizedMessage == null) {
					localizedMessage = MasErrorChecker.getMessageText(error)
				}
				if (localizedMessage == null) {
					val errorDetails = error.details
					if (errorDetails != null) {
						localizedMessage = genericErrorMessage + '\n' + errorDetails
					} else {
						localizedMessage = genericErrorMessage
					}
				}
				result = ErrorMessage(title, localizedMessage!!, null)
			}

			MasErrorCode.companyBlackListed -> result = ResourceErrorMessage(R.string.error_company_blacklisted_title, R.string.error_company_blacklisted_message, context, null)
			MasErrorCode.invalidSession -> result = ResourceErrorMessage(R.string.error_invalid_session_title, R.string.error_invalid_session_message, context, null)
			MasErrorCode.gatewayError -> {
				// The gateway text is shown only if it is non-null and the result code is 2000 or
				// the build is debug; otherwise the generic message is used.
				val localizedMessage = if ((info?.resultCode == 2000L || BuildConfigUtil.isDebug) && MasErrorChecker.getGatewayMessage(error) != null) {
					MasErrorChecker.getGatewayMessage(error)
				} else {
					genericErrorMessage
				}
				val title = genericErrorTitle
				result = ErrorMessage(title, localizedMessage ?: "", null)
			}

			MasErrorCode.technicalError -> result = if (DemoMode.isEnabled()) {
				ResourceErrorMessage(R.string.error_demo_error_title, R.string.error_demo_error_message, context, null)
			} else {
				ResourceErrorMessage(R.string.error_technical_error_title, R.string.error_technical_error_message, context, null)
			}

			MasErrorCode.networkUnavailable -> result = ResourceErrorMessage(R.string.error_network_error_title, R.string.error_network_error_message, context, null)
			MasErrorCode.discontinuedAppVersion -> {
				// The only resource case that passes a non-null fourth argument: the enum
				// constant's name.
				val destination = MasErrorCode.discontinuedAppVersion.toString()
				result = ResourceErrorMessage(R.string.error_discontinued_app_version_title, R.string.error_discontinued_app_version_message, context, destination)
			}

			// An empty or null title falls back to the system-message title, and an empty or null
			// message falls back to the generic message.
			MasErrorCode.systemError -> {
				var title: String? = error.title
				if (title.isNullOrEmpty()) {
					title = context.getString(R.string.error_system_message_title)
				}
				var localizedMessage = message
				if (message.isNullOrEmpty()) {
					localizedMessage = genericErrorMessage
				}
				result = ErrorMessage(title!!, localizedMessage!!, null)
			}

			MasErrorCode.mbidTemporarilyBlocked -> result = ResourceErrorMessage(R.string.error_mbid_blocked_title, R.string.error_mbid_blocked_message, context, null)
			MasErrorCode.mbidVerificationError -> result = ResourceErrorMessage(R.string.error_mbid_verification_title, R.string.error_mbid_verifiaction_message, context, null)
			// Both blocked-company codes pass the server's title and message unchanged, with null
			// turned into "", and tag the result with the code's name.
			MasErrorCode.companyBlockedMessage -> {
				val title = error.title
				result = ErrorMessage((if (title == null) "" else title), (if (message == null) "" else message), errorCode.toString())
			}
			MasErrorCode.onlyExistingCompanyIsBlockedMessage -> {
				val title = error.title
				result = ErrorMessage(
					(if (title == null) "" else title),
					(if (message == null) "" else message), errorCode.toString()
				)
			}

			MasErrorCode.displayableMessage -> {
				val title = context.getString(R.string.error_displayable_message_title)
				val localizedMessage = message ?: ""
				result = ErrorMessage(title, localizedMessage, null)
			}

			else -> {}
		}

		// A result from any case above is returned as is, so the fallbacks below run only for
		// unhandled codes and empty unspecified errors.
		if (result != null) {
			return result
		}

		// A non-empty message wins first. Only a null title is replaced here, so an empty title
		// stays empty.
		if (!message.isNullOrEmpty()) {
			var title = error.title
			if (title == null) {
				title = genericErrorTitle
			}
			result = ErrorMessage(title, message, null)
		} else if (list != null && !list.isEmpty()) {
			val code: String = list[0].code
			val title = titleOverrides.getOrDefault(code, genericErrorTitle)
			var localizedMessage = messageOverrides[code]
			if (localizedMessage == null) {
				localizedMessage = MasErrorChecker.getMessageText(error)
			}
			result = ErrorMessage(title, if (localizedMessage == null) "" else localizedMessage, null)
		} else {
			val errorDetails = error.details
			var localizedMessage: String
			if (errorDetails != null) {
				localizedMessage = genericErrorMessage + '\n' + errorDetails
			} else {
				localizedMessage = genericErrorMessage
			}

			// With no message and no message list, the unknown-error title is used.
			val title = context.getString(R.string.error_unknown_error_title)
			result = ErrorMessage(title, localizedMessage, null)
		}

		return result
	}

	/** Reads the assets file [fileName], a JSON list of {code, title, message}, into the overrides. */
	fun readMessages(fileName: String) {
		// Reads the whole asset as text; a missing file or malformed JSON throws out of this
		// method.
		val list = org.json.JSONArray(context.assets.open(fileName).bufferedReader().use { it.readText() })
		for (i in 0 until list.length()) {
			val entry = list.getJSONObject(i)
			// optString gives "" for absent keys, which putMessage then skips; a later entry with
			// the same code overwrites an earlier one.
			putMessage(titleOverrides, messageOverrides, entry.optString("code"), entry.optString("title"), entry.optString("message"))
		}
	}

	companion object {
		/**
		 * Entries with an empty code are ignored. Title and message are stored separately, so an
		 * entry can override just one of them.
		 */
		@JvmStatic
		fun putMessage(titles: Hashtable<String, String>, messages: Hashtable<String, String>, code: String, messageTitle: String, message: String) {
			if (code.isNotEmpty()) {
				if (messageTitle.isNotEmpty()) {
					titles[code] = messageTitle
				}
				if (message.isNotEmpty()) {
					messages[code] = message
				}
			}
		}
	}
}
