/*
 * Converts the MAS result of a youth lookup into a YouthWithSebIds. It passes that value, the
 * result's error and the Single emitter to ContextUtils.emitResult.
 */
package se.sollenia.feature.tools.sebid

import util.ContextUtils
import io.reactivex.SingleEmitter
import se.sollenia.feature.tools.sebid.data.SebId
import se.sollenia.feature.tools.sebid.data.YouthWithSebIds
import app.model.mas.MasObserver
import z2.YouthsResult

class YouthWithSebIdsObserver(
    val emitter: SingleEmitter<YouthWithSebIds>
) : MasObserver() {

    override fun onSebIdsLoaded(youths: YouthsResult) {
        val youthSebIds = youths.sebIds
        // A null id list gives a null youth, so emitResult gets only the error.
        val youth: YouthWithSebIds? = if (youthSebIds != null) {
            // Each MAS entry is copied field by field into a SebId, in the same order, into a list
            // sized up front.
            val sebIds = ArrayList<SebId>(youthSebIds.size)
                .apply {
                    youthSebIds.forEach {
                        add(
                            SebId(
                                it.id,
                                it.requestId,
                                it.issueDate,
                                it.status,
                                it.displayName
                            )
                        )
                    }
                }
            // When ids are present, personInfo must be present too; the !! throws if it is null.
            YouthWithSebIds(
                youths.personInfo!!.name,
                youths.personInfo!!.personalNumber,
                sebIds
            )
        } else {
            null
        }
        ContextUtils.emitResult(
            this,
            youth,
            youths.error,
            emitter
        )
    }
}
