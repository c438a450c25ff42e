package callables

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import messages.UploadedFileInfo
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.core.app.alrolia.UploadFileCallback
import java.io.File

/**
 * Uploads [file] to the secure messages service for each subscriber, whose own UploadFileCallback
 * hands back the uploaded file. [kind] is the caller's request code; 12, the thread screen's
 * upload, is the only one.
 */
class UploadFileEmitter(private val repository: AlroLiaRepository, private val kind: Int, private val file: File?) :
    SingleOnSubscribe<UploadedFileInfo> {

    override fun subscribe(emitter: SingleEmitter<UploadedFileInfo>) {
        UploadFileCallback(emitter).apply {
            repository.masAdapter.register(this)
            opposite?.showFile(file!!)
        }
    }
}
