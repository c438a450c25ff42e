/*
 * Recycler adapter for the account picker. Owners fill the accounts and savedRecipients lists and
 * then call refreshItems. refreshItems concatenates the two lists, submits the result through
 * AccountPickerUtils, tells the optional listener, and restores the selection through the
 * callbacks. Each item supplies its own view type, which picks a header or account holder, and
 * each bind asks the callbacks whether that row is selected.
 */
package se.sollenia.core.app.payment.accountpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.click3.AccountPickerUtils;
import app.ui.click3.DiffItem;
import app.ui.click3.DiffListAdapter;

import se.sollenia.ungdom.R;

public final class AccountPickerAdapter extends DiffListAdapter<AccountPickerListItem> {

    public final AccountPickerAdapterCallbacks callbacks;
    /**
     * Read here only by refreshItems, which places these rows before the saved recipients.
     */
    public List<AccountPickerListItem> accounts = new ArrayList<>();
    public List<AccountPickerListItem> savedRecipients = new ArrayList<>();
    public ItemsChangedListener updateListener;

    public AccountPickerAdapter(Context context, AccountPickerAdapterCallbacks callbacks) {
        super(context);
        this.callbacks = callbacks;
    }

    @Override
    public Object getChangePayload(AccountPickerListItem oldItem, AccountPickerListItem newItem) {
        // Any change between two items yields this same non-null payload, so no field-level
        // difference reaches binding.
        return "payload_rebind";
    }

    @Override
    public int getItemViewType(int position) {
        return ((AccountPickerListItem) getItem(position)).getViewType();
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder) {
        // The checkmark state comes from the callbacks on every bind; it is not stored in the
        // item.
        AccountPickerListItem item = (AccountPickerListItem) getItem(position);
        ((AccountPickerViewHolder) holder).bind(item, callbacks.isSelected(item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        Context context = this.context;
        // View type 0 inflates the header layout and 1 the account layout; any other value throws.
        switch (viewType) {
            case 0: {
                int headerType = HeaderViewHolder.TYPE_HEADER;
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_account_picker_header, parent, false);
                return new HeaderViewHolder(view);
            }
            case 1: {
                int accountType = AccountViewHolder.TYPE_ACCOUNT;
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_account_picker_account, parent, false);
                return new AccountViewHolder(view);
            }
        }
        throw new IllegalArgumentException("Unknown view type " + viewType);
    }

    public void refreshItems() {
        List<AccountPickerListItem> items = new ArrayList<>();
        items.addAll(accounts);
        items.addAll(savedRecipients);

        AccountPickerUtils.submitItems(this, items);
        if (updateListener != null) {
            updateListener.onItemsChanged((ArrayList) items);
        }

        // check if previous selected item exists in the new item list and select it if found
        for (AccountPickerListItem item : items) {
            if (callbacks.isSelected(item)) {
                callbacks.onItemClicked(items.indexOf(item));
            }
        }
    }

    public interface AccountPickerAdapterCallbacks {
        boolean isSelected(AccountPickerListItem item);

        void onItemClicked(int position);
    }

    public interface ItemsChangedListener {
        void onItemsChanged(ArrayList items);
    }
}
