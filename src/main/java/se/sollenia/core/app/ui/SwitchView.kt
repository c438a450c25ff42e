package se.sollenia.core.app.ui

/** The switch row under the name ActionClickListener 15 casts to (a tap flips its switch). */
typealias SwitchView = SwitchRow
