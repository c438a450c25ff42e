package se.sollenia.core.app.payment.accountpicker;

import android.view.View;
import android.widget.TextView;

import databinding.HeaderBinding;

/**
 * Header row; the layout root itself must be the TextView.
 */
public final class HeaderViewHolder extends AccountPickerViewHolder {
    public static final int TYPE_HEADER = 0;
    public final HeaderBinding binding;

    public HeaderViewHolder(View rootView) {
        super(rootView);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is used both as the binding root and as the title view.
        TextView textView = (TextView) rootView;
        this.binding = new HeaderBinding(textView, textView, 1);
    }

    @Override
    public void bind(AccountPickerListItem item, boolean isSelected) {
        HeaderListItem headerListItem = (HeaderListItem) item;
        binding.title.setText(headerListItem.title);
    }
}
