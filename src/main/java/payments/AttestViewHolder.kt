package payments

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the attest overview. */
class AttestViewHolder(view: View) : RecyclerView.ViewHolder(view)
