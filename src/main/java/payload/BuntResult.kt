package payload

/**
 * What an attest screen hands its MasBuntListener (attestFiles) for the bunt adapter to act on:
 * the files to attest (request.AttestFilesReq), queued as event 4.
 */
abstract class BuntResult
