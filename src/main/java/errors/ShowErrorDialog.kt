package errors

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import se.sollenia.model.mas.adapter.model.MasError
import alerts.showErrorDialog as showActivityErrorDialog

/** alerts.showErrorDialog under the name the push notification setup screen imports. */
fun FragmentActivity.showErrorDialog(fragment: Fragment?, error: MasError) = showActivityErrorDialog(fragment, error)
