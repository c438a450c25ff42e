/*
 * Abstract RecyclerView holder with an unbounded type parameter; it only passes itemView up.
 */
package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected BaseViewHolder(View itemView) {
        super(itemView);
    }
}
