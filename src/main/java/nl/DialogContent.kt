package nl

/**
 * What a client hands the MasAdapterView (showDialog) for the bunt adapter to act on: the files
 * to delete (DeleteFilesReq), queued as event 15.
 */
abstract class DialogContent
