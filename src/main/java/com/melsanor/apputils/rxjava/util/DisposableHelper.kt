package com.melsanor.apputils.rxjava.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import oa.BgPgResult
import oa.DisposableContainer
import qa.DisposableOwner

/**
 * Hands out a new [DisposableContainer] every time the observed [LifecycleOwner] is started
 * and clears it once the [LifecycleOwner] is stopped.
 */
class DisposableHelper: DefaultLifecycleObserver, DisposableOwner {

  /**
   * Until the first onStart this points at the shared, already disposed EMPTY container, so
   * anything added before a start is disposed at once.
   */
  @JvmField
  var disposables: DisposableContainer = EMPTY

  // region == DisposableOwner Implementations ==
  override fun add(disposable: BgPgResult): Boolean {
    return disposables.add(disposable)
  }

  override fun remove(disposable: BgPgResult): Boolean {
    return disposables.remove(disposable)
  }

  /**
   * A null disposable returns false without touching the container.
   */
  override fun delete(disposable: BgPgResult?): Boolean {
    return when (disposable) {
      null -> false
      else -> disposables.delete(disposable)
    }
  }
  // endregion

  // region == LifecycleObserver Implementations ==
  override fun onStart(owner: LifecycleOwner) {
    // Each start swaps in a new container, so the one cleared in onStop is never filled again
    // after a restart.
    disposables = DisposableContainer()
  }

  override fun onStop(owner: LifecycleOwner) {
    // The field keeps this cleared container until the next onStart.
    disposables.clear()
  }
  // endregion

  companion object {
    // Already disposed container used until the first start
    @Deprecated("Shared container that is already disposed")
    @JvmField
    val EMPTY = DisposableContainer()
      .apply { dispose() }
  }
}
