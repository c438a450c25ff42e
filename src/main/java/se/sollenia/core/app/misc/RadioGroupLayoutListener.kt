/*
 * Whenever a global layout is reported, posts a check of the binding's root button in the
 * fragment's thirdView RadioGroup, so the check happens after the current layout pass.
 */
package se.sollenia.core.app.misc

import android.view.ViewTreeObserver
import android.widget.RadioGroup
import app.ui.binding.LoginButtonBinding

class RadioGroupLayoutListener(
    private val fragment: CompanyPickerFragment,
    private val radioBtnLayoutBinding: LoginButtonBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        (fragment.binding.thirdView as RadioGroup).post {
            (fragment.binding.thirdView as RadioGroup).check(radioBtnLayoutBinding.root.id)
        }
    }
}
