package se.sollenia.model.mas.adapter.model

/**
 * Where the one-time-code verification of a login stands, handed on to the verification screens.
 */
class OtpStatusData {
    var status: SebMbidStatus? = null
}
