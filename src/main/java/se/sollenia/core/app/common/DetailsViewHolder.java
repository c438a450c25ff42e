/*
 * Defines a RecyclerView holder base typed by DetailsListItem subtype, with five final holders
 * that each pair one item kind with a ViewHelper around the item view. Footer items go to
 * DetailsBaseViewHolder, headers to DetailsSecondaryViewHolder, key-value rows to
 * DetailsThirdViewHolder, options to DetailsFourthViewHolder and section headers to
 * DetailsFifthViewHolder. Each holder creates its ViewHelper once, in its constructor, around the
 * same view it hands to ViewHolder.
 */
package se.sollenia.core.app.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.apputils.common.ui.ViewHelper;

public abstract class DetailsViewHolder<T extends DetailsListItem> extends RecyclerView.ViewHolder {
	public static final int $stable = 0;

	public static final class DetailsBaseViewHolder extends DetailsViewHolder<DetailsListItem.FooterItem> {
		public final ViewHelper binding;

		public DetailsBaseViewHolder(View view) {
			super(view);
			this.binding = new ViewHelper(view);
		}
	}

	public static final class DetailsFifthViewHolder extends DetailsViewHolder<DetailsListItem.SectionHeaderItem> {
		public final ViewHelper binding;

		public DetailsFifthViewHolder(View view) {
			super(view);
			this.binding = new ViewHelper(view);
		}
	}

	public static final class DetailsFourthViewHolder extends DetailsViewHolder<DetailsListItem.OptionsItem> {
		public static final int $stable = 0;
		public final ViewHelper binding;

		public DetailsFourthViewHolder(View view) {
			super(view);
			this.binding = new ViewHelper(view);
		}
	}

	public static final class DetailsSecondaryViewHolder extends DetailsViewHolder<DetailsListItem.HeaderItem> {
		public final ViewHelper binding;

		public DetailsSecondaryViewHolder(View view) {
			super(view);
			this.binding = new ViewHelper(view);
		}
	}

	public static final class DetailsThirdViewHolder extends DetailsViewHolder<DetailsListItem.KeyValueItem> {
		public static final int $stable = 0;
		public final ViewHelper binding;

		public DetailsThirdViewHolder(View view) {
			super(view);
			this.binding = new ViewHelper(view);
		}
	}

	/**
	 * The type parameter only ties a holder to its item kind at compile time; the view goes
	 * straight to ViewHolder.
	 */
	public DetailsViewHolder(View view) {
		super(view);
	}
}
