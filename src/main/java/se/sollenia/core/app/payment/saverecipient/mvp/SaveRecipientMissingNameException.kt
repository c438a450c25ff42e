package se.sollenia.core.app.payment.saverecipient.mvp

/** A recipient can't be saved without a name; the dialog shows it at the name field. */
class SaveRecipientMissingNameException : IllegalArgumentException("The recipient has no name")
