package commonbinding

import android.view.View

/** The views of a DateInputField. */
class DateInputFieldBinding(val root: View)
