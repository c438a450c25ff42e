/*
 * Handles clicks on the KYC fragment's dialogs without looking at which button was pressed: action
 * 0 tracks a cancellation and accepts, while any other action accepts only in mandatory flows and
 * otherwise finishes the flow and dismisses.
 */
package se.sollenia.core.app.kyc

import android.content.DialogInterface
import navigation.finishFlowAndDismiss

class KycDialogClickListener(private val fragment: KycWebFragment,
                             private val action: Int) : DialogInterface.OnClickListener
{

  override fun onClick(dialog: DialogInterface?,
                       which: Int)
    = when (action) {
      0    -> {
        fragment.let {
          it.trackCancelled()
          it.presenter.accept()
        }
      }
      else -> {
        fragment.let { if (it.mandatory) it.presenter.accept() else it.parentFragmentManager.finishFlowAndDismiss() }
      }
    }
}
