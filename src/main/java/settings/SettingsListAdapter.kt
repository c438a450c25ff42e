package settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The settings list; a row's click goes to onClick. */
class SettingsListAdapter {

    class RowViewHolder(view: View, val onClick: (SettingsRow.Link) -> Unit) : RecyclerView.ViewHolder(view)
}
