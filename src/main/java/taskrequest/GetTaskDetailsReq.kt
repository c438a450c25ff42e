package taskrequest

import se.sollenia.model.mas.adapter.task.SebBuntTask

/**
 * A client's request for the details of one task of the bunt; [attested] tasks are fetched from
 * the services that answer for attested payments.
 */
class GetTaskDetailsReq(val task: SebBuntTask, val attested: Boolean) : nl.Message()
