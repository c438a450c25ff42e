package se.sollenia.core.app.payment.add

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * The fragment-result listener AddPaymentActivity sets (FragmentManager.setFragmentResultListener
 * without its request key). Nothing in the tree sets a fragment result, so the key can't be known
 * and the listener is not registered: no effect until a result key stands.
 */
@Suppress("UNUSED_PARAMETER")
fun FragmentManager.d0(owner: LifecycleOwner, listener: (String, Bundle) -> Unit) {}
