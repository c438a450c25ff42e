/*
 * Wraps a pick callback so that choosing index i forwards i first, then closes the owner's dialog
 * if one is showing.
 */
package se.sollenia.core.app.authentication.loginsheet

internal class PickerItemClickHandler(
    private val onItemPicked: (Int) -> Unit,
    private val owner: EngineeringPickerListDialog
) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        onItemPicked(index)
        owner.dialog?.dismiss()
    }
}
