/*
 * Inflates or binds the agreement card and wraps its root with its one button. It fails with a
 * NullPointerException naming the id when the button is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import se.sollenia.ungdom.R;

/**
 * Binds aggregation_agreement_card: the card that offers the agreement for other banks, with its button.
 */
public final class AggregationAgreementCardBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final Button agreementCardBtn;

  /**
   * Private, so bindings come only from inflate or bind, which have checked that the button
   * exists.
   */
  private AggregationAgreementCardBinding(LinearLayout rootView, Button agreementCardBtn) {
    this.rootView = rootView;
    this.agreementCardBtn = agreementCardBtn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AggregationAgreementCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aggregation_agreement_card, parent, false);
    // The view is inflated unattached and added afterwards, so with attachToParent true the parent
    // must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also called on a card found inside another layout, so the button is searched for under the
   * given view only.
   */
  public static AggregationAgreementCardBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.agreementCardBtn;
      Button agreementCardBtn = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (agreementCardBtn == null) {
        break missingId;
      }
      return new AggregationAgreementCardBinding((LinearLayout) view, agreementCardBtn);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
