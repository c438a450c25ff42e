package se.sollenia.accounts.payments.details.old.send.mvp

import se.sollenia.accounts.payments.details.old.common.mvp.IkfBuntListModel
import se.sollenia.common.preferences.EngineeringPreferences

/** The corporate send list's presenter under the name AllTransactionsFactory case 6 builds it by: the files presenter over the same model. */
class SmeSendTasksPresenter(model: IkfBuntListModel, engineeringPreferences: EngineeringPreferences) :
    SmeSendFilesPresenter(model, engineeringPreferences)
