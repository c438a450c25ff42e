package se.sollenia.model.mas2.api

import java.io.File

/**
 * Request data of a file upload: the local file, sent as its name and its content.
 */
class Mas2AlroLiaUploadFileReqD {
    var file: File? = null
}
