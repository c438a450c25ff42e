package holders;

import androidx.recyclerview.widget.RecyclerView;

/**
 * T is declared for subclasses only; no member of this class uses it.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    // Created without an item view.
    protected BaseViewHolder() {
        super(null);
    }
}
