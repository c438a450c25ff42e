package se.sollenia.model.mas.adapter

/** The MAS service a bunt adapter's session runs on: the injector's credit adapter. */
typealias MasSession = MasLifecycleCallbacks
