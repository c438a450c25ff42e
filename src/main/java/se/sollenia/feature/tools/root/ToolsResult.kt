/*
 * Pairs the BankID state with the pending agreements count, each wrapped in OtpResult.
 */
package se.sollenia.feature.tools.root

import result.OtpResult
import bankid.BankIdState

data class ToolsResult(
  val bankIdState: OtpResult<BankIdState>,
  val pendingAgreementsCount: OtpResult<Int>
)
