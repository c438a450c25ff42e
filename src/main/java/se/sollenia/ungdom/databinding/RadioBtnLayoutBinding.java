/*
 * Builds the binding for one radio row, either by inflating the row layout or by wrapping a row
 * view that already exists. It fails at once if any of the four child views is absent. Because
 * inflate always goes through bind, both paths share the same checks, and getRoot returns the row
 * for the caller to place or attach listeners to.
 */
package se.sollenia.ungdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;

/**
 * Binds radio_btn_layout: one selectable row with a radio button, a label, a warning icon and a
 * divider below.
 */
public final class RadioBtnLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final RadioButton firstView;
    public final TextView labelView;
    public final ImageView warningIcon;
    public final View radioDivider;

    public RadioBtnLayoutBinding(LinearLayout root, RadioButton firstView, TextView labelView, ImageView warningIcon, View radioDivider) {
        this.root = root;
        this.firstView = firstView;
        this.labelView = labelView;
        this.warningIcon = warningIcon;
        this.radioDivider = radioDivider;
    }

    public static RadioBtnLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated against parent but not attached, so its XML layout params suit that
        // parent. Attaching, when asked, is a separate addView call, and with attachToParent true
        // the parent must not be null.
        View root = inflater.inflate(R.layout.radio_btn_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RadioBtnLayoutBinding bind(View rootView) {
        RadioButton firstView = ViewBindings.findChildViewById(rootView, R.id.first_view);
        TextView labelView = ViewBindings.findChildViewById(rootView, R.id.label_view);
        ImageView warningIcon = ViewBindings.findChildViewById(rootView, R.id.warning_icon);
        View radioDivider = ViewBindings.findChildViewById(rootView, R.id.radio_divider);
        if (firstView == null || labelView == null || warningIcon == null || radioDivider == null) {
            // Only the first missing view is named, checked in field order. For example, if both
            // label_view and radio_divider are missing, the message names label_view.
            int missingId = firstView == null ? R.id.first_view : labelView == null ? R.id.label_view
                    : warningIcon == null ? R.id.warning_icon : R.id.radio_divider;
            String name = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new RadioBtnLayoutBinding((LinearLayout) rootView, firstView, labelView, warningIcon, radioDivider);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
