package nl

/** The files an attest list hands its session to attest (event 4), under the name the attest model builds it by. */
typealias BuntTaskResult = request.AttestFilesReq
