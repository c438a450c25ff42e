/*
 * One view-binding class serves three layouts. Each constructor stores its layout's views in the
 * same generic fields and sets variant to 1, 3 or 2. The typed getters cast those fields back for
 * the variant they belong to. A getter used on a binding from a different constructor can fail
 * with ClassCastException, because the same field holds different view types per variant. getRoot
 * chooses the root by variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class ListItemBinding implements androidx.viewbinding.ViewBinding {
    // Selects which layout this binding was created for
    public final int variant;
    /**
     * This is the outer root only in variants 1 and 3. In variant 2 it holds an inner
     * ConstraintLayout.
     */
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final View iconView;
    public final TextView subtitleView;
    public final View cardView;
    /**
     * Declared as Object because variant 3 stores a ShineLoadingBinding here, not a view.
     */
    public final Object divider;
    public final View badgeView;

    public ListItemBinding(ConstraintLayout constraintLayout, TextView textViewTitle, ImageView imageViewContentImage, TextView textViewSubtitle, TextView textViewValue, TextView textViewChevron, TextView textViewPrimaryAction) {
        this.variant = 1;
        this.rootLayout = constraintLayout;
        this.titleView = textViewTitle;
        this.iconView = imageViewContentImage;
        this.subtitleView = textViewSubtitle;
        // In variant 1 this generic field holds the value TextView, not a card.
        this.cardView = textViewValue;
        this.divider = textViewChevron;
        this.badgeView = textViewPrimaryAction;
    }

    public ListItemBinding(ConstraintLayout constraintLayout, Group group, databinding.ShineLoadingBinding contentBinding, TextView textViewTitle, ImageView imageViewImageOrIcon, ConstraintLayout innerLayout, TextView textViewSubtitle) {
        this.variant = 3;
        this.rootLayout = constraintLayout;
        // Variant 3 puts the Group here, and getContentGroup casts it back.
        this.cardView = group;
        this.divider = contentBinding;
        this.titleView = textViewTitle;
        this.iconView = imageViewImageOrIcon;
        this.badgeView = innerLayout;
        this.subtitleView = textViewSubtitle;
    }

    public ListItemBinding(MaterialCardView materialCardView, TextView textViewTitle, View viewDescription, MaterialCardView innerCardView, ConstraintLayout constraintLayout, TextView textViewAmount, RecyclerView recyclerView) {
        this.variant = 2;
        this.cardView = materialCardView;
        this.titleView = textViewTitle;
        this.divider = viewDescription;
        this.badgeView = innerCardView;
        this.rootLayout = constraintLayout;
        this.subtitleView = textViewAmount;
        // iconView carries the RecyclerView here, and getUpcomingTransactionsList casts it back.
        this.iconView = recyclerView;
    }

    // Variant 3 is the overview summation page; its views under their layout names.
    public final Group getContentGroup() { return (Group) cardView; }
    /**
     * Throws ClassCastException for variants 1 and 2, where divider holds a TextView or a plain
     * View.
     */
    public final databinding.ShineLoadingBinding getLoadingContainer() { return (databinding.ShineLoadingBinding) divider; }
    public final TextView getSummationAmount() { return titleView; }
    /**
     * The cast holds for variants 1 and 3, which both store an ImageView in iconView. Variant 2
     * stores a RecyclerView there.
     */
    public final ImageView getSummationInfoButton() { return (ImageView) iconView; }
    public final TextView getSummationTitle() { return subtitleView; }

    // Variant 2 is the upcoming transactions section; its list under its layout name.
    public final RecyclerView getUpcomingTransactionsList() { return (RecyclerView) iconView; }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 2:
                // Variant 2 is the only one whose outer view is a MaterialCardView, and it is
                // stored in cardView.
                return (MaterialCardView) this.cardView;
            default:
                // Variants 1 and 3 both receive their root ConstraintLayout as the first
                // constructor argument.
                return this.rootLayout;
        }
    }
}
