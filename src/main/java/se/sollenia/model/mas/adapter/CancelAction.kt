package se.sollenia.model.mas.adapter

/**
 * What MasApiAdapter.cancel hands the proxy to run once its calls are cancelled: the cancel itself
 * is the whole job, so nothing is left to do.
 */
class CancelAction : Runnable {
    override fun run() {}
}
