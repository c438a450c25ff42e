package se.sollenia.support.support

/**
 * The support screen's contact rows, as the click dispatcher (app.ui.click.DispatchingClickListener)
 * reads them: a tap on an action row (an article to open) hands the row to [onActionClick].
 */
class SupportAdapter(val onActionClick: (ContactItem.ActionItem) -> Unit)
