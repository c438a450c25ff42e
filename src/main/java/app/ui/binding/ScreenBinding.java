/*
 * Holds a screen's views and a nested LoginButtonBinding, all handed in through the constructor.
 * Unlike PaymentFormBinding, no lookup or inflation happens here, so whatever builds it decides
 * which view each field points to.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import se.sollenia.common.ui.view.SebPrimaryButton;

public final class ScreenBinding implements androidx.viewbinding.ViewBinding {
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinator;
    public final LinearLayout contentContainer;
    public final SebPrimaryButton continueButton;
    public final RecyclerView recyclerView;
    public final FrameLayout root;
    public final LoginButtonBinding toolbarBinding;
    public final TextView titleView;

    /**
     * Parameter order differs from field order. The FrameLayout comes first and the
     * CoordinatorLayout last, and only the FrameLayout becomes root.
     */
    public ScreenBinding(FrameLayout frameLayout, RecyclerView recyclerView, LoginButtonBinding loginButtonBinding, AppBarLayout appBarLayout, LinearLayout linearLayout, TextView textViewTitle, SebPrimaryButton sebPrimaryButton, CoordinatorLayout coordinatorLayout) {
        this.root = frameLayout;
        this.recyclerView = recyclerView;
        this.toolbarBinding = loginButtonBinding;
        this.appBar = appBarLayout;
        this.contentContainer = linearLayout;
        this.titleView = textViewTitle;
        this.continueButton = sebPrimaryButton;
        this.coordinator = coordinatorLayout;
    }

    @Override
    public final View getRoot() {
        // Returns the FrameLayout passed first, not the coordinator or the appBar.
        return this.root;
    }
}
