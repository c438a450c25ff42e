/*
 * Wraps a single view with a type that decides getRoot's cast: TextView for 0, LinearLayout for 1,
 * CardView for 2 and ImageView otherwise. inflate builds type 0.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import se.sollenia.ungdom.R;

public final class SwitchableViewBinding
implements ViewBinding {
    // Layout variant this binding was created for; decides the root's type in getRoot()
    public final int type;
    public final View view;

    public SwitchableViewBinding(View view, int type) {
        this.type = type;
        this.view = view;
    }

    /** Inflates card_error_item, the card settings row shown when they can't be loaded (type 0). */
    public static SwitchableViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView keeps the returned root
        // equal to the inflated view, whereas inflating with attach set to true would return the
        // parent; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.card_error_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SwitchableViewBinding(root, 0);
    }

    @Override
    public final View getRoot() {
        switch (this.type) {
            case 0:
                return (TextView)this.view;
            case 1:
                return (LinearLayout)this.view;
            case 2:
                return (CardView)this.view;
            default:
                return (ImageView)this.view;
        }
    }
}
