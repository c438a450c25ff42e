package nl

/**
 * What a client hands the MasAdapterView (showMessage) for the bunt adapter to act on: the task
 * whose details to fetch (taskrequest.GetTaskDetailsReq), queued as event 10.
 */
abstract class Message
