package fh

import pickermodel.P27AccountPickerModel
import se.sollenia.core.app.payment.accountpicker.v27.P27AbsAccountPickerPresenter

/** The P27 pickers' presenter and model under the names their fragments and presenters use. */
typealias AccountPickerPresenter = P27AbsAccountPickerPresenter

typealias AccountPickerModel = P27AccountPickerModel
