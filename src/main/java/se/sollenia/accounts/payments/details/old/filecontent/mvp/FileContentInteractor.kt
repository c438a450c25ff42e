package se.sollenia.accounts.payments.details.old.filecontent.mvp

/**
 * The file content screen's model under the name FileContentFragment builds it by: the same four
 * parts (MAS adapter, backend provider, engineering preferences, P27 accounts), which
 * FileContentPresenter takes.
 */
typealias FileContentInteractor = FileContentModel
