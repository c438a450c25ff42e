/*
 * Gives one binding type to layouts that each have a title, an icon and a subtitle, with a kind
 * number that picks the root type. Two constructors take the views in different orders. getRoot
 * returns the root either uncast (kind 0) or cast to ScrollView, LinearLayout or ConstraintLayout
 * depending on the kind.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

public final class ScrollableContentBinding implements ViewBinding {
    // Selects which layout this shared binding class was built for.
    public final int kind;
    public final View icon;
    public final View subtitle;
    public final TextView title;
    public final View root;

    /**
     * Takes title before icon and needs an ImageView icon and a TextView subtitle; the argument
     * types decide which overload runs.
     */
    public ScrollableContentBinding(View rootView, TextView title, ImageView icon, TextView subtitle, int kind) {
        this.kind = kind;
        this.root = rootView;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    /**
     * Takes icon before title, and both icon and subtitle may be any View.
     */
    public ScrollableContentBinding(ViewGroup rootView, View icon, TextView title, View subtitle, int kind) {
        this.kind = kind;
        this.root = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * The single cast serves every kind, so it throws ClassCastException on any root that is not a
     * ConstraintLayout.
     */
    public final ConstraintLayout getConstraintLayout() {
        int kind = this.kind;
        View root = this.root;
        switch (kind) {
            case 3:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    @Override // viewbinding.ViewBinding
    public View getRoot() {
        // Kind 0 returns root unchanged. Kind 1 casts to ScrollView only to check the type before
        // falling through to the same return. Kind 3 and unlisted values go through
        // getConstraintLayout.
        int kind = this.kind;
        View root = this.root;
        switch (kind) {
            case 0:
                break;
            case 1:
                root = (ScrollView) root;
                break;
            case 2:
                return (LinearLayout) root;
            case 3:
                return getConstraintLayout();
            default:
                return getConstraintLayout();
        }
        return root;
    }
}
