package se.sollenia.savings.details.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.ui.binding2.PersonalisedContentBinding;

/**
 * View holder that turns off change animations of its list's item animator.
 */
public final class NoChangeAnimViewHolder extends RecyclerView.ViewHolder {
    public final PersonalisedContentBinding binding;

    public NoChangeAnimViewHolder(PersonalisedContentBinding binding) {
        // The root is cast to RecyclerView, so a binding whose root is another view type throws
        // ClassCastException here.
        super((RecyclerView) binding.root);
        this.binding = binding;
        // The animator comes from binding.list, not the root; any animator that is not a SimpleItemAnimator, or
        // none, is left untouched.
        var animator = ((RecyclerView) binding.list).getItemAnimator();
        var defaultAnimator = animator instanceof SimpleItemAnimator ? (SimpleItemAnimator) animator : null;
        if (defaultAnimator != null) defaultAnimator.setSupportsChangeAnimations(false);
    }
}
