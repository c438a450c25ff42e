/*
 * Inflates or binds the bank list layout, checking the toolbar, the progress bar, the agreement
 * card, the empty state and the list, in that order. The agreement card is bound through
 * AggregationAgreementCardBinding.bind, which checks its button itself, and the result is stored
 * as a nested binding. A missing view ends in a NullPointerException that names its id. The
 * binding is built only when every check passes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_list_financial_institutions: the toolbar, the progress bar, the agreement card, the empty search state and the list of banks.
 */
public final class FragmentListFinancialInstitutionsBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final Toolbar toolbar;
  public final ContentLoadingProgressBar progressBar;
  public final AggregationAgreementCardBinding agreementCard;
  public final TextView listFinancialInstitutionsEmptyState;
  public final RecyclerView financialInstitutionList;

  /**
   * Private, so instances come only from inflate and bind.
   */
  private FragmentListFinancialInstitutionsBinding(LinearLayout rootView, Toolbar toolbar, ContentLoadingProgressBar progressBar, AggregationAgreementCardBinding agreementCard, TextView listFinancialInstitutionsEmptyState, RecyclerView financialInstitutionList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.agreementCard = agreementCard;
    this.listFinancialInstitutionsEmptyState = listFinancialInstitutionsEmptyState;
    this.financialInstitutionList = financialInstitutionList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true the view is added to parent after inflation, so parent must then be
   * non-null.
   */
  public static FragmentListFinancialInstitutionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_financial_institutions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentListFinancialInstitutionsBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.agreementCard;
      // Kept as a plain View because only the card's own bind needs its type, and that bind casts
      // it to a LinearLayout.
      View agreementCardView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (agreementCardView == null) {
        break missingId;
      }
      // This call throws on its own when the button is absent. A card without its button is
      // therefore reported by the button's id, even if later views are missing too.
      AggregationAgreementCardBinding agreementCard = AggregationAgreementCardBinding.bind(agreementCardView);
      id = R.id.listFinancialInstitutionsEmptyState;
      TextView listFinancialInstitutionsEmptyState = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (listFinancialInstitutionsEmptyState == null) {
        break missingId;
      }
      id = R.id.financialInstitutionList;
      RecyclerView financialInstitutionList = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (financialInstitutionList == null) {
        break missingId;
      }
      // The cast needs a LinearLayout as the layout's root.
      return new FragmentListFinancialInstitutionsBinding((LinearLayout) view, toolbar, progressBar, agreementCard, listFinancialInstitutionsEmptyState, financialInstitutionList);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
