package session

import androidx.fragment.app.Fragment
import app.extensions.getSessionApplication

/** The application that holds the login session's graph, as SebIdDetailsFragment reads it: getSessionApplication under the name the caller uses. */
fun Fragment.sessionProvider() = getSessionApplication()
