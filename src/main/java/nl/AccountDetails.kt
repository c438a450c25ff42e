package nl

/**
 * What a client hands the MasAdapterView (showDetails) for the bunt adapter to act on: the files
 * to add (AddPlotFilesReq), queued as event 16.
 */
abstract class AccountDetails
