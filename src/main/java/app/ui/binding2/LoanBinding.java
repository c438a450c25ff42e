/*
 * Gives one binding type to several loan and card layouts. Six generic fields hold the views, and
 * each constructor fixes the kind from 0 to 5. Some constructors assign parameters to fields with
 * different names, so which view sits in which field depends on the kind. inflateLoanItem builds
 * kind 4, inflateExtras kind 5 and bind kind 3. getRoot and the named getters then read the fields
 * back according to the kind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.common.ui.view.AvailableCardBalanceView;
import se.sollenia.common.ui.view.SebPrimaryButton;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoanBinding implements ViewBinding {
    /**
     * Kind 4 puts the loanDebt TextView here, kind 3 leaves it null, and kind 5 holds the extras
     * LinearLayout.
     */
    public final View extrasList;
    public final TextView header;
    /**
     * Holds an ImageView for kinds 0, 1, 2 and 4, an AvailableCardBalanceView for kind 3, and a
     * Flow helper for kind 5.
     */
    public final View icon;
    public final View root;
    /**
     * For kind 4 this is the item's own root ConstraintLayout; for kind 0 a SebPrimaryButton, for
     * kinds 1 and 2 a SwitchCompat.
     */
    public final View spacing;
    public final TextView title;

    @Override // viewbinding.ViewBinding
    public View getRoot() {
        // Kind 2 returns the root uncast; kinds 0, 1 and 4 expect a ConstraintLayout root, and
        // kind 3, 5 and unlisted values expect a CardView.
        int i = this.kind;
        View view = this.root;
        switch (i) {
            case 0:
                return getConstraintLayout();
            case 1:
                return getConstraintLayout();
            case 2:
                return view;
            case 3:
                return getCardView();
            case 4:
                return getConstraintLayout();
            default:
                return getCardView();
        }
    }

    /**
     * Both branches cast alike, so a CardView-rooted instance such as kind 3 or 5 would throw
     * ClassCastException here.
     */
    public final ConstraintLayout getConstraintLayout() {
        int i = this.kind;
        View view = this.root;
        switch (i) {
            case 0:
                return (ConstraintLayout) view;
            case 1:
                return (ConstraintLayout) view;
            default:
                return (ConstraintLayout) view;
        }
    }

    /**
     * Inflates list_item_loan without attaching it, then requires four children in order: image,
     * name, number, debt. id tracks the one being sought, so a failure names the first view
     * missing.
     */
    public static LoanBinding inflateLoanItem(LayoutInflater inflater, RecyclerView parent) {
        View root = inflater.inflate(R.layout.list_item_loan, parent, false);

        int id;

        ImageView loanImage;
        if ((loanImage = (ImageView) ViewBindings.findChildViewById(root, id = R.id.loanAccountImage)) != null) {
            // The root is cast only after the image lookup succeeds; the same object is passed
            // twice, becoming both root and spacing.
            ConstraintLayout loanView = (ConstraintLayout) root;
            TextView loanName;
            if ((loanName = (TextView) ViewBindings.findChildViewById(root, id = R.id.loanAccountName)) != null) {
                TextView loanNumber;
                if ((loanNumber = (TextView) ViewBindings.findChildViewById(root, id = R.id.loanAccountNumber)) != null) {
                    TextView loanDebt;
                    if ((loanDebt = (TextView) ViewBindings.findChildViewById(root, id = R.id.loanDebt)) != null) {
                        // Through the kind 4 constructor the image lands in icon, the name in
                        // title, the number in header and the debt in extrasList.
                        return new LoanBinding(
                                loanView,
                                loanImage,
                                loanView,
                                loanName,
                                loanNumber,
                                loanDebt
                        );
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LoanBinding inflateExtras(LayoutInflater inflater, RecyclerView parent) {
        // Inflates the loan extras section unattached and requires five children in order:
        // extras_list, header, header_extras, header_flow, spacing.
        View root = inflater.inflate(R.layout.viewholder_loan_section_extras, parent, false);
        int id;

        LinearLayout linearLayout;
        if ((linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.extras_list)) != null) {
            TextView textView;
            if ((textView = (TextView) ViewBindings.findChildViewById(root, id = R.id.header)) != null) {
                TextView header;
                if ((header = (TextView) ViewBindings.findChildViewById(root, id = R.id.header_extras)) != null) {
                    Flow flow;
                    if ((flow = (Flow) ViewBindings.findChildViewById(root, id = R.id.header_flow)) != null) {
                        View spacing;
                        if ((spacing = ViewBindings.findChildViewById(root, id = R.id.spacing)) != null) {
                            // Through the kind 5 constructor the header view becomes title,
                            // header_extras becomes header, and the Flow becomes icon, which is
                            // what getHeaderExtras relies on.
                            return new LoanBinding(
                                    (CardView) root,
                                    linearLayout,
                                    textView,
                                    header,
                                    flow,
                                    spacing
                            );
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Kind 3, list_item_credit_card_details_summation as CreditCardDetailsAdapter binds it; no view
     * of that layout fills extrasList.
     */
    public static LoanBinding bind(View view) {
        // Uses plain findViewById with no null checks, so a missing id leaves a null field instead
        // of throwing. Only the root cast to CardView and the icon cast to
        // AvailableCardBalanceView can fail, and they fail with ClassCastException.
        return new LoanBinding((CardView) view, (AvailableCardBalanceView) view.findViewById(R.id.availableAmountIcon), view.findViewById(R.id.availableToSpendAmount),
                view.findViewById(R.id.availableToSpendGroup), view.findViewById(R.id.availableToSpendTitle), null);
    }

    /** Kind 3's views under the names PreferencesViewHolder's bind reads. */
    public TextView getAvailableToSpendAmount() { return title; }
    public View getAvailableToSpendGroup() { return spacing; }
    public TextView getAvailableToSpendTitle() { return header; }
    /**
     * The cast holds only for kind 3; for kind 5, where icon is a Flow, this throws
     * ClassCastException.
     */
    public AvailableCardBalanceView getAvailableAmountIcon() { return (AvailableCardBalanceView) icon; }

    /** Kind 5, a loan section's extras: the text beside its title (header_extras, held as header). */
    public TextView getHeaderExtras() {
        return header;
    }

    /**
     * Same cast for every kind; a ConstraintLayout-rooted instance would throw ClassCastException,
     * which is why getRoot routes only kind 3, 5 and unlisted values here.
     */
    public final CardView getCardView() {
        int i = this.kind;
        View view = this.root;
        switch (i) {
            case 3:
                return (CardView) view;
            default:
                return (CardView) view;
        }
    }

    // Selects which layout this shared binding class was built for.
    public final int kind;

    /**
     * Kind 2: parameters cross fields, so the ImageView named spacing goes to icon, the
     * SwitchCompat named header to spacing, and the TextView named icon to header.
     */
    public LoanBinding(View root, TextView title, ProgressBar extrasList, ImageView spacing, SwitchCompat header, TextView icon){
        this.kind = 2;
        this.root = root;
        this.title = title;
        this.extrasList = extrasList;
        this.icon = spacing;
        this.spacing = header;
        this.header = icon;
    }

    /**
     * Kind 5: each parameter goes to the field of the same name.
     */
    public LoanBinding(CardView root, LinearLayout extrasList, TextView title, TextView header, Flow icon, View spacing) {
        this.kind = 5;
        this.root = root;
        this.extrasList = extrasList;
        this.title = title;
        this.header = header;
        this.icon = icon;
        this.spacing = spacing;
    }

    /**
     * Kind 4: extrasList and spacing swap, so the second ConstraintLayout ends up in spacing and
     * the last TextView in extrasList.
     */
    public LoanBinding(ConstraintLayout root, ImageView icon, ConstraintLayout extrasList, TextView title, TextView header, TextView spacing) {
        this.kind = 4;
        this.root = root;
        this.icon = icon;
        this.spacing = extrasList;
        this.title = title;
        this.header = header;
        this.extrasList = spacing;
    }

    /**
     * Kind 3: names match fields; bind passes null for extrasList.
     */
    public LoanBinding(CardView root, AvailableCardBalanceView icon, TextView title, LinearLayout spacing, TextView header, TextView extrasList) {
        this.kind = 3;
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.spacing = spacing;
        this.header = header;
        this.extrasList = extrasList;
    }

    /**
     * Kind 0: spacing holds a SebPrimaryButton, and extrasList holds a TextView.
     */
    public LoanBinding(ConstraintLayout root, TextView title, ImageView icon, TextView header, SebPrimaryButton spacing, TextView extrasList) {
        this.kind = 0;
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.header = header;
        this.spacing = spacing;
        this.extrasList = extrasList;
    }

    /**
     * Kind 1: a ConstraintLayout root with three TextViews, an ImageView icon and a SwitchCompat
     * in spacing.
     */
    public LoanBinding(ConstraintLayout root, TextView title, TextView header, TextView extrasList, ImageView icon, SwitchCompat spacing) {
        this.kind = 1;
        this.root = root;
        this.title = title;
        this.header = header;
        this.extrasList = extrasList;
        this.icon = icon;
        this.spacing = spacing;
    }
}
