package requests

/** Asks to delete the youth SEB id [id]; [requestId] is the service's id of the delete order. */
class DeleteYouthSebIdReq(val id: String, val requestId: String)
