package taskrequest

import se.sollenia.model.mas.adapter.task.SebBuntTask

/**
 * A client's request for the details of one task of the bunt; [attested] tasks are fetched from
 * the services that answer for attested payments. The flag is the request's attest flag.
 */
class GetTaskDetailsReq(val task: SebBuntTask, var attested: Boolean) : nl.Message() {
    fun setAttestRequired(required: Boolean) { attested = required }
}
