/*
 * Binds one account row of the picker: title, subtitle, a checkmark, an optional balance and
 * badge, and a leading image chosen first by recipient type and then by source. An unselected
 * checkmark is made INVISIBLE rather than GONE, so it keeps its space. Every optional part is set
 * visible or gone on each bind, so a recycled holder never keeps the previous row's state.
 */
package se.sollenia.core.app.payment.accountpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import compat.ResourceHelper;

import app.ui.binding2.AccountBinding;

import se.sollenia.common.ui.view.BadgeView;
import se.sollenia.common.util.CircleImageTransform;
import se.sollenia.model.mas.adapter.model.SebRecipientType;
import se.sollenia.ungdom.R;

public final class AccountViewHolder extends AccountPickerViewHolder {
    public static final int TYPE_ACCOUNT = 0;
    public final AccountBinding binding;

    public AccountViewHolder(View rootView) {
        super(rootView);
        this.binding = AccountBinding.bind(rootView);
    }

    @Override
    public void bind(AccountPickerListItem abstractItem, boolean isSelected) {
        // The item must be an AccountListItem, or this cast throws.
        AccountListItem item = (AccountListItem) abstractItem;
        ((TextView) binding.title).setText(item.title);
        ((TextView) binding.subtitle).setText(item.subtitle);
        ((ImageView) binding.checkmark).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

        if (item.balance != null) {
            ((TextView) binding.balance).setVisibility(View.VISIBLE);
            ((TextView) binding.balance).setText(item.balance);
        } else {
            ((TextView) binding.balance).setVisibility(View.GONE);
        }

        // The badge text is uppercased in the default locale.
        if (item.badge != null) {
            ((BadgeView) binding.badge).setVisibility(View.VISIBLE);
            ((BadgeView) binding.badge).setText(item.badge.toUpperCase());
        } else {
            ((BadgeView) binding.badge).setVisibility(View.GONE);
        }

        ImageView accountImage = (ImageView) binding.accountImage;
        // Own accounts take priority: such a row shows its image file through Glide with a circle
        // crop, or the default account icon when there is no file, even if its source is saved.
        if (item.recipientType == SebRecipientType.ownAccount) {
            accountImage.setVisibility(View.VISIBLE);
            if (item.imageFile != null) {
                Glide.with(accountImage.getContext())
                        .load(item.imageFile)
                        .transform(new CircleImageTransform())
                        .into(accountImage);
            } else {
                accountImage.setImageDrawable(
                        ResourceHelper.Drawables.getDrawable(accountImage.getContext(), R.drawable.ic_account));
            }
        } else if (item.source == AccountPickerListItem.Source.saved) {
            accountImage.setVisibility(View.VISIBLE);
            accountImage.setImageDrawable(
                    ResourceHelper.Drawables.getDrawable(accountImage.getContext(), R.drawable.ic_saved_recipient));
        } else {
            accountImage.setVisibility(View.GONE);
        }
    }
}
