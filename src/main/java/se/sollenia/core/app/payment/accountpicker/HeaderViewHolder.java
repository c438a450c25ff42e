/*
 * Holder for a picker header row; it shows the item's title in its text view. One constructor
 * wraps a bare view and the other an existing binding. The two bind overloads cast the item to
 * HeaderListItem or, for the P27 picker, to AccountPickerHeaderItem.
 */
package se.sollenia.core.app.payment.accountpicker;

import android.view.View;
import android.widget.TextView;

import databinding.HeaderBinding;
import eh.AccountPickerHeaderItem;
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountPickerListItem;

public final class HeaderViewHolder extends AccountPickerViewHolder {
    public static final int TYPE_HEADER = 0;
    public final HeaderBinding binding;

    public HeaderViewHolder(View rootView) {
        super(rootView);
        // The root must be non-null and a TextView, because it serves as both the binding root and
        // the title.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        this.binding = new HeaderBinding(textView, textView, 1);
    }

    /** A header row of the P27 picker, over its binding. */
    public HeaderViewHolder(HeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(P27AccountPickerListItem item, boolean isSelected) {
        binding.title.setText(((AccountPickerHeaderItem) item).title);
    }

    @Override
    public void bind(AccountPickerListItem item, boolean isSelected) {
        HeaderListItem headerListItem = (HeaderListItem) item;
        binding.title.setText(headerListItem.title);
    }
}
