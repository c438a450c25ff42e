package binding

/**
 * The screen MultiDialogClickListener kind 19 casts its target to, with the one member that kind
 * calls. Nothing builds kind 19 and no screen in the tree offers a forgotten-PIN step, so nothing
 * implements it.
 */
interface BindingFragment {
    fun forgetPinClick()
}
