/*
 * Turns incoming push messages into system notifications. A message whose data has a "type" key is
 * shown directly from its title and message fields: the type picks the icon and colour, and the
 * url deeplink is parsed into a waiting action. A message that carries both encryptedData and
 * encryptedKey is first decrypted by the PushMessagingManager, then mapped from its event type to
 * a CardAction, a channel, and a text filled in from a template. Both paths wrap the action in a
 * Bundle inside the MainActivity intent that the notification opens. onCreate must run first
 * because it sets the lateinit pushMessagingManager.
 */
package se.sollenia.core.app.firebase

import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.core.EnvironmentInfo
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.text.NumberFormat
import java.util.Currency
import logging.TimberLogger
import se.sollenia.common.deeplinking.waitingactions.CardAction
import se.sollenia.common.deeplinking.waitingactions.TinkAction
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.MainActivity
import se.sollenia.core.app.main.SebApplication
import se.sollenia.notifications.PushMessagingManager
import se.sollenia.notifications.model.fcm.DecryptionFailedException
import se.sollenia.notifications.model.fcm.NotHubDecryptedData.NotificationEventType
import se.sollenia.ungdom.R

class SebFirebaseMessagingService : FirebaseMessagingService() {

	/**
	 * Set in onCreate from the notification component. Reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var pushMessagingManager: PushMessagingManager

	/**
	 * Only one branch runs: a "type" key wins even when the encrypted fields are present too. Data
	 * matching neither branch posts no notification.
	 */
	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		val data = remoteMessage.data
		if (data.containsKey("type")) {
			val title = remoteMessage.data[TYPE_TITLE]
			val message = remoteMessage.data[TYPE_MESSAGE]
			val type = remoteMessage.data[TYPE_TYPE]
			val url = remoteMessage.data[TYPE_URL]
			// The action is null when type or url is missing, when the url has fewer than two path
			// segments, or when the type is unknown. Example: a url path /accounts/123/events/456
			// gives pathSegments [accounts, 123, events, 456], so the account number is 123 and,
			// for the large-expense types, the event id is 456.
			val waitingAction: TinkAction? = type?.let {
				url?.let {
					val parsedUri = url.toUri()
					TimberLogger.logger.debug("Path segments = ${parsedUri.pathSegments}")
					val accountNumber =
						try {
							parsedUri.pathSegments[1]
						} catch (e: IndexOutOfBoundsException) {
							TimberLogger.logger.warning("Push: No account number found in deeplink")
							// Returns from the outer let, so the whole action becomes null.
							return@let null
						}
					when (type) {
						TINK_TYPE_EINVOICES ->
							TinkAction.Invoice
						TINK_TYPE_BALANCE_LOW ->
							TinkAction.Payment.LowBalance(accountNumber)
						TINK_TYPE_LARGE_EXPENSE,
						TINK_TYPE_LARGE_EXPENSE_MULTIPLE -> {
							// A missing event id still yields a LargeExpense, with a null id,
							// rather than dropping the action.
							val eventId =
								try {
									parsedUri.pathSegments[3]
								} catch (e: IndexOutOfBoundsException) {
									TimberLogger.logger.warning("Push: No transaction found in deeplink")
									null
								}
							TinkAction.Payment.LargeExpense(
								accountNumber,
								eventId
							)
						}
						TINK_TYPE_DOUBLE_CHARGE  -> {
							// getQueryParameter returns null for a parameter that is absent, and
							// the action is built with that null.
							val eventId1 = parsedUri.getQueryParameter("transaction1")
							val eventId2 = parsedUri.getQueryParameter("transaction2")
							TinkAction.Payment.DoubleTransaction(
								accountNumber,
								eventId1,
								eventId2
							)
						}
						else -> {
							TimberLogger.logger.warning("Push: Unknown Tink event type: $type")
							null
						}
					}
				}
			}


			val intent = Intent(this, MainActivity::class.java).apply {
				addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				// Puts the data map's toString form in the extra, not a structured copy of it.
				putExtra("data", data.toString())
				putExtra(
					"waiting_action",
					Bundle().apply { putParcelable("waiting_action", waitingAction) }
				)
			}

			val channelId = "seb_channel_default"


			// The "large-expense/multiple" type is not matched here or in the icon choice, so it
			// gets the default colour and icon.
			@ColorRes val inAppChannelIndicatorColor =
				when (type) {
					TINK_TYPE_DOUBLE_CHARGE -> R.color.yellow1
					TINK_TYPE_LARGE_EXPENSE -> R.color.red
					TINK_TYPE_EINVOICES -> R.color.blue2
					TINK_TYPE_BALANCE_LOW -> R.color.red
					else -> R.color.primary_content
				}


			@DrawableRes val notificationIcon =
				when (type) {
					TINK_TYPE_DOUBLE_CHARGE -> R.drawable.ic_notification_double_charge
					TINK_TYPE_LARGE_EXPENSE -> R.drawable.ic_notification_large_expense
					TINK_TYPE_EINVOICES -> R.drawable.ic_notification_e_invoice
					TINK_TYPE_BALANCE_LOW -> R.drawable.ic_notification_low_balance
					else -> R.drawable.ic_notification_default
				}

			val defaultSoundUri: Uri =
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

			// Keeps any existing EnvironmentInfo instance and builds one from appContext only when
			// it is null.
			EnvironmentInfo.instance =
				EnvironmentInfo.instance ?: EnvironmentInfo(EnvironmentInfo.appContext)

			// The PendingIntent request code and the notification id are both taken from uptime in
			// milliseconds, so separate messages normally get their own intent and notification
			// instead of replacing earlier ones. FLAG_ONE_SHOT lets the intent be sent only once.
			val notificationBuilder: Notification.Builder = Notification.Builder(this, channelId)
				.setSmallIcon(notificationIcon)
				.setContentTitle(title)
				.setContentText(message)
				.setStyle(Notification.BigTextStyle().bigText(message))
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setColor(ContextCompat.getColor(applicationContext, inAppChannelIndicatorColor))
				.setContentIntent(
					PendingIntent.getActivity(
						this,
						SystemClock.elapsedRealtime().toInt(),
						intent,
						PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
					)
				)
			val notificationId = SystemClock.elapsedRealtime().toInt()

			pushMessagingManager.notificationManager.notify(
				notificationId,
				notificationBuilder.build()
			)

		} else if (data["encryptedData"] != null && data["encryptedKey"] != null) {
			//NotHub notifications
			val notificationId = SystemClock.elapsedRealtime().toInt()

			// The !! operators are covered by the null checks in the branch condition. A
			// DecryptionFailedException ends handling after its cause is logged.
			val decryptedData = try {
				pushMessagingManager.decryptNotHubPayload(
					encryptedKey = remoteMessage.data["encryptedKey"]!!,
					encryptedData = remoteMessage.data["encryptedData"]!!,
				)
			} catch (e: DecryptionFailedException) {
				TimberLogger.logger.error("Decryption failed", e.cause)
				return // return here, no notification is shown
			}

			val intent = Intent(this, MainActivity::class.java).apply {
				addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			}

			// An empty deeplink, or one with fewer than two path segments, gives a null account
			// number. Example: a path /cards/987 gives 987.
			val accountNumber = decryptedData.deeplink.let { deeplink ->
				if (deeplink.isEmpty()) {
					TimberLogger.logger.error("Deeplink is empty")
					null
				} else {
					deeplink.toUri().let {
						try {
							it.pathSegments[1]
						} catch (e: IndexOutOfBoundsException) {
							TimberLogger.logger.exception(e, "No accountId found in deeplink")
							null
						}
					}
				}
			}

			// The when covers every NotificationEventType without an else. Each case yields null
			// when the account number is missing, and the notification is then still posted, just
			// without an action.
			val cardAction: CardAction? = when (decryptedData.eventType) {
				NotificationEventType.PHYSICAL_PURCHASE -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.PhysicalPurchase(accountNumber)
					}
				}

				NotificationEventType.ONLINE_PURCHASE -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.OnlinePurchase(accountNumber)
					}
				}

				NotificationEventType.WITHDRAWAL -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.Withdrawal(accountNumber)
					}
				}

				NotificationEventType.INACTIVE_CARD -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.CardServices.InactiveCard(accountNumber)
					}
				}

				NotificationEventType.WRONG_PIN -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.CardServices.WrongPin(accountNumber)
					}
				}


				NotificationEventType.PURCHASE_SETTINGS -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.CardServices.PurchaseSettings(accountNumber)
					}
				}

				NotificationEventType.LOW_BALANCE -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.CardLowBalance(accountNumber)
					}
				}

				NotificationEventType.REACHED_LIMIT -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.ReachedLimit(accountNumber)
					}
				}

				NotificationEventType.CREDIT_CARD_REFUND -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.CreditCardRefund(accountNumber)
					}
				}

				NotificationEventType.DEBIT_CARD_REFUND -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.DebitCardRefund(accountNumber)
					}
				}

				NotificationEventType.CREDIT_CARD_DEPOSIT -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.CreditCardDeposit(accountNumber)
					}
				}

				NotificationEventType.DEBIT_CARD_DEPOSIT -> {
					if (accountNumber == null) {
						null
					} else {
						CardAction.DebitCardDeposit(accountNumber)
					}
				}

			}

			// A null action is stored in the bundle as a null parcelable entry.
			intent.putExtra(
				"waiting_action",
				Bundle().apply { putParcelable("waiting_action", cardAction) }
			)

			// Here the same notificationId also serves as the request code.
			val pendingIntent =
				PendingIntent.getActivity(
					this,
					notificationId,
					intent,
					PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
				)

			pushMessagingManager.notificationFactory.run {
				// Declines and limit or balance events use one channel, purchases and withdrawals
				// another, and refunds and deposits a third.
				val channelId = when (decryptedData.eventType) {
					NotificationEventType.INACTIVE_CARD,
					NotificationEventType.WRONG_PIN,
					NotificationEventType.PURCHASE_SETTINGS,
					NotificationEventType.REACHED_LIMIT,
					NotificationEventType.LOW_BALANCE -> CHANNEL_CARD_DECLINED

					NotificationEventType.PHYSICAL_PURCHASE,
					NotificationEventType.ONLINE_PURCHASE,
					NotificationEventType.WITHDRAWAL -> CHANNEL_CARD_PURCHASE

					NotificationEventType.CREDIT_CARD_REFUND,
					NotificationEventType.DEBIT_CARD_REFUND,
					NotificationEventType.CREDIT_CARD_DEPOSIT,
					NotificationEventType.DEBIT_CARD_DEPOSIT -> CHANNEL_CARD_REFUND
				}

				// Resolves the currency code through Currency.getInstance. SEK is shown as
				// "kronor", other valid codes as the code itself, and an invalid code makes
				// getInstance throw, which falls back to the raw string.
				val currencyName = with(decryptedData.metaData.currency) {
					try {
						val format = NumberFormat.getCurrencyInstance()
						format.currency = Currency.getInstance(this)
						when (val currency = format.currency) {
							null -> this
							else -> when (currency.currencyCode) {
								"SEK" -> "kronor"
								else -> currency.currencyCode
							}
						}
					} catch (e: Exception) {
						TimberLogger.logger.exception(e, "Failed to get currency formatter")
						this
					}
				}

				// Every dot becomes a comma, so "12.50" becomes "12,50". With kronor the unit
				// follows the amount ("12,50 kronor"); otherwise the code leads ("EUR 12,50").
				val amount = decryptedData.metaData.amount.let {
					when {
						it.any { c -> c == ',' || c == '.' } -> {
							it.replace(".", ",")
						}
						else -> it
					}
				}.run {
					when (currencyName) {
						"kronor" -> "$this $currencyName"
						else -> "$currencyName $this"
					}
				}

				// The placeholders are the literal text ${merchant} and ${amount}. The escaped
				// dollar sign keeps Kotlin from interpolating them.
				val message = decryptedData.template.replace(
					"\${merchant}",
					decryptedData.metaData.merchant
				).run {
					replace("\${amount}", amount)
				}

				// Inside run, this is the notification factory, so its context is used here rather
				// than the service.
				val notificationBuilder = Notification.Builder(this.context, channelId)
					.setSmallIcon(R.drawable.ic_notification_logged_in)
					.setContentTitle(decryptedData.title)
					.setContentText(message)
					.setStyle(Notification.BigTextStyle().bigText(message))
					.setAutoCancel(true)
					.setColor(ContextCompat.getColor(this.context, R.color.blue2))
					.setContentIntent(pendingIntent)
				notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				val notification = notificationBuilder.build()

				pushMessagingManager.notificationManager.notify(notificationId, notification)
			}

		}
	}

	/**
	 * Logs that a token arrived, without logging the token value.
	 */
	override fun onNewToken(token: String) {
		TimberLogger.logger.debug("Firebase token received")

		(application as BaseApplication).apply {
			if (isLoggedIn) {
			}
		}
	}

	/**
	 * The cast requires the application to be a SebApplication. The assignment below must happen
	 * before onMessageReceived reads pushMessagingManager.
	 */
	override fun onCreate() {
		with((application as SebApplication).notificationComponent) {
			this@SebFirebaseMessagingService.pushMessagingManager = this.pushMessagingManager()
			// Also obtained from the component; the results are not kept.
			notificationFactory
			notificationChannelChecker
		}
	}

	companion object {
		/**
		 * Values compared against the "type" field of non-encrypted messages.
		 */
		private const val TINK_TYPE_EINVOICES = "e-invoices"

		private const val TINK_TYPE_LARGE_EXPENSE = "large-expense"
		private const val TINK_TYPE_LARGE_EXPENSE_MULTIPLE = "large-expense/multiple"
		private const val TINK_TYPE_BALANCE_LOW = "balance-low"
		private const val TINK_TYPE_DOUBLE_CHARGE = "double-charge"

		/**
		 * Keys read from the message data map.
		 */
		private const val TYPE_TITLE = "title"
		private const val TYPE_MESSAGE = "message"
		private const val TYPE_URL = "url"
		private const val TYPE_TYPE = "type"

		/**
		 * Notification channel ids chosen per event type for decrypted card messages.
		 */
		private const val CHANNEL_CARD_DECLINED = "seb_channel_card_declined"
		private const val CHANNEL_CARD_PURCHASE = "seb_channel_card_purchases"
		private const val CHANNEL_CARD_REFUND = "seb_channel_card_refunds"
	}
}
