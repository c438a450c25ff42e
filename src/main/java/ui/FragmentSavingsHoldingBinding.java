/*
 * Gives the savings holding screen typed access to its views. It either inflates
 * fragment_savings_holding itself or binds a root the caller already has. Both inflate forms end
 * in bind, which requires fourteen child views and throws, naming the first one missing. The
 * recommendation text is looked up separately in the constructor and is not one of the required
 * views.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_savings_holding: a holding of a savings account: its value and progress, the details list and, for funds, buy, sell and details buttons.
 */
public final class FragmentSavingsHoldingBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView title;
    public final TextView amount;
    public final TextView fundMarketValueTitle;
    public final TextView fundMarketValue;
    public final TextView fundProgressTitle;
    public final TextView fundProgressAmount;
    public final LinearLayout buyAndSellButtons;
    public final Button buyButton;
    public final Button sellButton;
    public final Button detailsButton;
    public final RecyclerView recyclerView;
    public final RecyclerView detailsRecyclerView;
    /** The bank's recommendation on the holding (RecommendationBinder). */
    public final TextView recommendation;

    /**
     * Stores the fourteen views as given and checks none of them; bind is the path that ensures
     * each is present.
     */
    public FragmentSavingsHoldingBinding(LinearLayout root, Toolbar toolbar, TextView toolbarTitle, TextView title, TextView amount, TextView fundMarketValueTitle, TextView fundMarketValue, TextView fundProgressTitle, TextView fundProgressAmount, LinearLayout buyAndSellButtons, Button buyButton, Button sellButton, Button detailsButton, RecyclerView recyclerView, RecyclerView detailsRecyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.title = title;
        this.amount = amount;
        this.fundMarketValueTitle = fundMarketValueTitle;
        this.fundMarketValue = fundMarketValue;
        this.fundProgressTitle = fundProgressTitle;
        this.fundProgressAmount = fundProgressAmount;
        this.buyAndSellButtons = buyAndSellButtons;
        this.buyButton = buyButton;
        this.sellButton = sellButton;
        this.detailsButton = detailsButton;
        this.recyclerView = recyclerView;
        this.detailsRecyclerView = detailsRecyclerView;
        // Not among bind's checks: findViewById returns null when the layout has no
        // R.id.recommendation, so code using this field has to allow null.
        this.recommendation = root.findViewById(R.id.recommendation);
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the XML root are not applied.
     */
    public static FragmentSavingsHoldingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSavingsHoldingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view afterwards. This way parent
        // still supplies layout params, while the view returned is the inflated root and not the
        // parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_savings_holding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works as in the other bindings. id always holds the id of the view being sought, so break
     * missing leaves the block with the id of the first absent view, and the code after the block
     * names it. The return is reached only when all fourteen lookups succeed.
     */
    public static FragmentSavingsHoldingBinding bind(View rootView) {
        // Each branch assigns id before any break, so the 0 is never reported.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missing;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missing;
            }
            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missing;
            }
            id = R.id.fundMarketValueTitle;
            TextView fundMarketValueTitle = ViewBindings.findChildViewById(rootView, id);
            if (fundMarketValueTitle == null) {
                break missing;
            }
            id = R.id.fundMarketValue;
            TextView fundMarketValue = ViewBindings.findChildViewById(rootView, id);
            if (fundMarketValue == null) {
                break missing;
            }
            id = R.id.fundProgressTitle;
            TextView fundProgressTitle = ViewBindings.findChildViewById(rootView, id);
            if (fundProgressTitle == null) {
                break missing;
            }
            id = R.id.fundProgressAmount;
            TextView fundProgressAmount = ViewBindings.findChildViewById(rootView, id);
            if (fundProgressAmount == null) {
                break missing;
            }
            id = R.id.buyAndSellButtons;
            LinearLayout buyAndSellButtons = ViewBindings.findChildViewById(rootView, id);
            if (buyAndSellButtons == null) {
                break missing;
            }
            id = R.id.buyButton;
            Button buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missing;
            }
            id = R.id.sellButton;
            Button sellButton = ViewBindings.findChildViewById(rootView, id);
            if (sellButton == null) {
                break missing;
            }
            id = R.id.detailsButton;
            Button detailsButton = ViewBindings.findChildViewById(rootView, id);
            if (detailsButton == null) {
                break missing;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missing;
            }
            id = R.id.detailsRecyclerView;
            RecyclerView detailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (detailsRecyclerView == null) {
                break missing;
            }
            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentSavingsHoldingBinding((LinearLayout) rootView, toolbar, toolbarTitle, title, amount, fundMarketValueTitle, fundMarketValue, fundProgressTitle, fundProgressAmount, buyAndSellButtons, buyButton, sellButton, detailsButton, recyclerView, detailsRecyclerView);
        }
        // Resolves the missing id to a name in the form package:id/name for the exception message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the LinearLayout type in place of View, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
