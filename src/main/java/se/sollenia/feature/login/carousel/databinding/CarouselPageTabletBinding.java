/*
 * Binds the tablet variant of the login carousel page, with the same fields as the phone binding.
 * The one difference is buttonLink: bind looks it up without the required check, so a layout
 * without button_link still binds and the field is null. The MotionLayout root and the other six
 * children are required and checked left to right, and the first missing id throws a
 * NullPointerException with its resource name.
 */
package se.sollenia.feature.login.carousel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * Binds the tablet login carousel page (carousel_page_tablet), whose root is a MotionLayout; the link button may be left out.
 */
public final class CarouselPageTabletBinding implements ViewBinding {
    public final MotionLayout rootView;
    public final TextView title;
    public final TextView body;
    /**
     * Null when the tablet layout has no button_link; every use must check for null before setting
     * text or listeners on it.
     */
    @Nullable
    public final Button buttonLink;
    public final ImageView image;
    public final NestedScrollView scrollView;
    public final View close;
    public final View expand;

    public CarouselPageTabletBinding(MotionLayout rootView, TextView title, TextView body, Button buttonLink, ImageView image,
            NestedScrollView scrollView, View close, View expand) {
        this.rootView = rootView;
        this.title = title;
        this.body = body;
        this.buttonLink = buttonLink;
        this.image = image;
        this.scrollView = scrollView;
        this.close = close;
        this.expand = expand;
    }

    /**
     * A missing button_link does not stop bind: the lookups after it still run, so a missing image
     * is still reported.
     */
    public static CarouselPageTabletBinding bind(View view) {
        return new CarouselPageTabletBinding((MotionLayout) view, required(view, R.id.title), required(view, R.id.body),
                ViewBindings.findChildViewById(view, R.id.button_link), required(view, R.id.image),
                required(view, R.id.scroll_view), required(view, R.id.close), required(view, R.id.expand));
    }

    /**
     * As in the phone binding, T comes from the receiving parameter, so a view of the wrong class
     * fails with a ClassCastException at the call.
     */
    private static <T extends View> T required(View view, int id) {
        T found = ViewBindings.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    public static CarouselPageTabletBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the MotionLayout root itself; addView attaches
        // it only when asked.
        View root = inflater.inflate(R.layout.carousel_page_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public MotionLayout getRoot() {
        return this.rootView;
    }
}
