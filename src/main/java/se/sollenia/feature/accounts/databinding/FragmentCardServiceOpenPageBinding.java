/*
 * Binds the card service information page: inflate builds the view tree, and bind checks seven
 * views under its root. It checks the toolbar and progress bar, then the content container and its
 * image, title, body and link. Each lookup must succeed before the next one runs, and the first
 * failure throws with that view's resource name. The binding keeps the root and all seven views as
 * final fields.
 */
package se.sollenia.feature.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_card_service_open_page: a card service's information page: image, title, body and a link, shown once loaded.
 */
public final class FragmentCardServiceOpenPageBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ContentLoadingProgressBar cardOpenPageProgress;
    public final LinearLayout cardOpenPageContent;
    public final ImageView cardOpenPageImage;
    public final TextView cardOpenPageTitle;
    public final TextView cardOpenPageBody;
    public final TextView cardOpenPageLink;

    public FragmentCardServiceOpenPageBinding(LinearLayout root, Toolbar toolbar, ContentLoadingProgressBar cardOpenPageProgress, LinearLayout cardOpenPageContent, ImageView cardOpenPageImage, TextView cardOpenPageTitle, TextView cardOpenPageBody, TextView cardOpenPageLink) {
        this.root = root;
        this.toolbar = toolbar;
        this.cardOpenPageProgress = cardOpenPageProgress;
        this.cardOpenPageContent = cardOpenPageContent;
        this.cardOpenPageImage = cardOpenPageImage;
        this.cardOpenPageTitle = cardOpenPageTitle;
        this.cardOpenPageBody = cardOpenPageBody;
        this.cardOpenPageLink = cardOpenPageLink;
    }

    /**
     * Inflates without a parent and never attaches.
     */
    public static FragmentCardServiceOpenPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is applied by addView after inflation, so the inflater never attaches and
     * bind gets the inflated root. Passing true with a null parent throws on addView.
     */
    public static FragmentCardServiceOpenPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_card_service_open_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCardServiceOpenPageBinding bind(View rootView) {
        // Tracks the id under lookup. If the toolbar, progress bar and content are found but the
        // image is not, the break leaves R.id.cardOpenPageImage here and the message names it.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.cardOpenPageProgress;
            ContentLoadingProgressBar cardOpenPageProgress = ViewBindings.findChildViewById(rootView, id);
            if (cardOpenPageProgress == null) {
                break missing;
            }
            // Every lookup starts at rootView, including those for the image, title, body and
            // link; none starts at the content container.
            id = R.id.cardOpenPageContent;
            LinearLayout cardOpenPageContent = ViewBindings.findChildViewById(rootView, id);
            if (cardOpenPageContent == null) {
                break missing;
            }
            id = R.id.cardOpenPageImage;
            ImageView cardOpenPageImage = ViewBindings.findChildViewById(rootView, id);
            if (cardOpenPageImage == null) {
                break missing;
            }
            id = R.id.cardOpenPageTitle;
            TextView cardOpenPageTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardOpenPageTitle == null) {
                break missing;
            }
            id = R.id.cardOpenPageBody;
            TextView cardOpenPageBody = ViewBindings.findChildViewById(rootView, id);
            if (cardOpenPageBody == null) {
                break missing;
            }
            id = R.id.cardOpenPageLink;
            TextView cardOpenPageLink = ViewBindings.findChildViewById(rootView, id);
            if (cardOpenPageLink == null) {
                break missing;
            }
            // The root must be a LinearLayout; the cast throws ClassCastException for any other
            // root type.
            return new FragmentCardServiceOpenPageBinding((LinearLayout) rootView, toolbar, cardOpenPageProgress, cardOpenPageContent, cardOpenPageImage, cardOpenPageTitle, cardOpenPageBody, cardOpenPageLink);
        }
        // Reached only through a break, and each break follows an assignment, so id is never 0
        // here.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the root held since bind.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
