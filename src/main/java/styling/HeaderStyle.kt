package styling

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import uikit.HeaderColors

/** HeaderColors.applyToHeader under the package the P27 ISK details screen imports it from. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun HeaderColors.applyToHeader(toolbar: Toolbar, header: View, tabs: TabLayout) = applyToHeader(toolbar, header, tabs)
