package se.sollenia.feature.tools.sebid.input

/** The SEB id input screen's presenter under the name SebIdInputFragment injects. */
typealias InputPresenter = SebIdInputPresenterImpl
