package segments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** One tab of a tab screen: its title and the fragment that shows it. */
interface BusinessSegment {
    @StringRes
    fun getTitleRes(): Int

    fun createFragment(): Fragment
}

/** [BusinessSegment] under the name the tab screen's base imports. */
typealias BusinessSegmentItem = BusinessSegment
