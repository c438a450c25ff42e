package se.sollenia.model.mas.api

/** The e-invoice record under the name the send list compares tasks by: the bunt adapter builds e-invoice tasks with a PCBW203. */
typealias PCBW1241 = PCBW203
