package se.sollenia.core.app.payment.accountpicker

/** A content screen of the add-payment activity that shows an affiliate's state; no picker opens over it. */
interface AffiliateState
