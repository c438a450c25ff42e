package se.sollenia.lib.domain.session.di

import appdi.SessionComponent

/** An application that hands out the graph of the current login session. */
interface SessionApplication {
    fun sessionComponent(): SessionComponent
}
