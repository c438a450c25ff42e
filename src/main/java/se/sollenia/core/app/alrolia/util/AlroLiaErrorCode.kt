/*
 * Names the error cases for headers, methods, threads, categories, request content, replies and
 * attached files, plus UNKNOWN.
 */
package se.sollenia.core.app.alrolia.util

enum class AlroLiaErrorCode {

    INVALID_HEADERS,
    METHOD_NOT_SUPPORTED,
    THREAD_NOT_FOUND,
    CATEGORY_NOT_FOUND,
    INVALID_REQUEST_CONTENT,
    CANT_REPLY,
    FILE_NOT_FOUND,
    UNSUPPORTED_FILE_TYPE,
    FILE_IS_EMPTY,
    FILE_SIZE_LIMIT_EXCEEDED,
    NUMBER_OF_FILES_EXCEEDED,
    FAILED_ANTIVIRUS_SCAN,
    UNKNOWN
}
