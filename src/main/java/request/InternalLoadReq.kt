package request

/**
 * A load of the attest overview or of a bunt for the client under [requestId] (-1 for a load the
 * adapter starts itself). Without [forceReload] a load already done is handed out again.
 */
class InternalLoadReq {
    var requestId: Int = 0
    var forceReload: Boolean = false
}
