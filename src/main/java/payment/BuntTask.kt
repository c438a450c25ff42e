package payment

/** A payment of a bunt, under the name the payments list opens its edit screen with. */
typealias BuntTask = se.sollenia.model.mas.adapter.task.SebBuntTask
