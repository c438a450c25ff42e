package se.sollenia.core.app.payment.add

import java.math.BigDecimal

/**
 * Totals for one bunt. taskSum is a BigDecimal, so amounts add without floating-point rounding.
 */
data class BuntSummary(
  val taskCount: Int,
  val taskSum: BigDecimal,
  val invoiceCount: Int,
  val hasSendPermission: Boolean,
  val tasksWaitingForAttestCount: Int,
  val canQuickSign: Boolean,
) {
  /** The tasks that wait for an authoriser's attest, and those that need none. */
  val authorisationRequiredCount: Int get() = tasksWaitingForAttestCount
  val noAuthorisationCount: Int get() = taskCount - tasksWaitingForAttestCount
}
