package request

import payload.BuntResult

/** A client's request to delete the e-invoices in transition. */
class DeleteEInvoicesReq : BuntResult()
