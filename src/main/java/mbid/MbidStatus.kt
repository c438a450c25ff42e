package mbid

import api.requests.AuthFlowStatusResponse
import se.sollenia.model.mas.adapter.model.SebMbidStatus

/**
 * The BankID status that a poll of the auth flow answers: an extra verification token asks for a
 * one-time code first; a COMPLETE flow is done; a PENDING one tells by its hint code whether the
 * BankID app has the order yet; any other status is a failed order, cancelled by the user or not.
 */
fun toSebMbidStatus(flow: AuthFlowStatusResponse?): SebMbidStatus = when {
    flow == null -> SebMbidStatus.unknown
    flow.extraVerificationToken != null -> SebMbidStatus.needsVerification
    flow.authStatus == "COMPLETE" -> SebMbidStatus.requestComplete
    flow.authStatus == "PENDING" -> when (flow.hintCode) {
        "outstandingTransaction", "noClient" -> SebMbidStatus.appIsNotStarted
        "started", "userSign" -> SebMbidStatus.appHasReceivedRequest
        else -> SebMbidStatus.unknown
    }
    flow.hintCode == "userCancel" || flow.hintCode == "cancelled" -> SebMbidStatus.cancelledByUser
    flow.authStatus == null -> SebMbidStatus.unknown
    else -> SebMbidStatus.internalError
}
