package app.common

/**
 * What a repeatWhen handler hands back (SwitchConsumer's last kind, as ManageSebIdsPresenter's
 * polling uses it): RxJava's Publisher.
 */
typealias ActionResult = org.reactivestreams.Publisher<*>
