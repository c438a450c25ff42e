package holders;

import androidx.recyclerview.widget.RecyclerView;

/**
 * T is declared for subclasses only; no member of this class uses it.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.z_2 {

    // Created without an item view.
    protected BaseViewHolder() {
        super(null);
    }
}
