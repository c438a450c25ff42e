package se.sollenia.core.app.payment.accountpicker

/** A content screen of the add-payment activity that shows a domestic transfer's state; no picker opens over it. */
interface DomesticTOFState
