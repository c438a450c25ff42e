package nl

/** A client's request to add uploaded payment files, by id, to the files to send. */
class AddPlotFilesReq(val fileIds: MutableList<String>) : AccountDetails()
