package cards

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** A divider between the card settings rows. */
class CardSettingsDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
