package se.sollenia.core.app.main

/** What a shake does on the main screen: it lets it snow over the content. */
class ShakeAction(private val activity: MainActivity) : Runnable {
    override fun run() = SnowOverlayCallback(activity).showSnowView()
}
