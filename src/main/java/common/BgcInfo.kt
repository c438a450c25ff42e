package common

/** A bankgiro transaction's information, as the transaction details screen is handed it. */
class BgcInfo
