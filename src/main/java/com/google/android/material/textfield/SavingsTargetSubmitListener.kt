package com.google.android.material.textfield

import android.view.View
import navigation.ActivityNavigator
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.SavingsTargetFragment

/**
 * The program's own click listener under this library package (not part of Material). Kind 29 is
 * the savings target screen's submit: the typed amount becomes the account's savings target, set
 * with its timestamp and saved as the savings account picker saves one, and the screen closes as
 * the delete confirmation closes it.
 */
class SavingsTargetSubmitListener(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = target as SavingsTargetFragment
        val extra = BaseApplication.getAccountExtra(fragment.account) ?: return
        extra.setSavingsTarget(fragment.amountField.value.toLong())
        extra.savingsTargetTimestamp = System.currentTimeMillis()
        BaseApplication.saveAccountExtras()
        ActivityNavigator.finishActivity(fragment.requireActivity())
    }
}
