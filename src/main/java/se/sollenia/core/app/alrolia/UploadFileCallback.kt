/*
 * Turns a file upload answer into a Single of UploadedFileInfo and records the outcome in
 * analytics. The triple holds the uploaded file record first, a File second and an error third.
 * The result is tracked first, with that File's size and extension. Then the record and the File
 * are mapped into UploadedFileInfo and passed, with the error, to checkErrorAndEmit.
 */
package se.sollenia.core.app.alrolia

import androidx.viewpager2.widget.MasTripleResult
import io.reactivex.SingleEmitter
import db.checkErrorAndEmit
import java.io.File
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.AlroLiaAnalytics
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.model.mas2.adapter.BaseMessageListener
import se.sollenia.model.mas2.api.Mas2AlroLiaError
import se.sollenia.model.mas2.api.Mas2AlroLiaUploadedFile
import messages.UploadedFileInfo

class UploadFileCallback(
    private val callback: SingleEmitter<UploadedFileInfo>
) : BaseMessageListener() {

    override fun onFileUploaded(uploadAnswer: MasTripleResult?) {
        // Success needs both a null error and a non-null record. An error or a missing record is
        // tracked as a failure.
        val error = uploadAnswer?.third as Mas2AlroLiaError?
        if (error == null && uploadAnswer?.first as Mas2AlroLiaUploadedFile? != null) {
            AnalyticsTrackers.AnalyticsTracker.track(
                "MESSAGE_FILE_UPLOAD_SUCCESS",
                pairs = arrayOf(
                    "file-size" to (uploadAnswer?.second as File).length().toString(),
                    "file-format" to (uploadAnswer?.second as File).extension,
                )
            )
        } else {
            // When the failure is only a missing record, the error attribute is an empty string.
            AnalyticsTrackers.AnalyticsTracker.track(
                "MESSAGE_FILE_UPLOAD_FAILED",
                pairs = arrayOf(
                    "file-size" to (uploadAnswer?.second as File).length().toString(),
                    "file-format" to (uploadAnswer?.second as File).extension,
                    "error" to (error?.let { AlroLiaAnalytics.errorValue(it) } ?: "")
                )
            )
        }
        checkErrorAndEmit(
            (uploadAnswer?.first as Mas2AlroLiaUploadedFile?)?.run {
                // created is parsed by DateTimeUtils, the other fields are copied from the record,
                // and the File from the second slot is attached.
                UploadedFileInfo(
                    this.id,
                    DateTimeUtils.parseDateTime(created),
                    size,
                    fileName,
                    contentType,
                    reference,
                    isValid,
                    uploadAnswer?.second as File
                )
            },
            error,
            callback
        )
    }
}
