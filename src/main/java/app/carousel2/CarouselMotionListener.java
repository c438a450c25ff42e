/*
 * Animates the login carousel's header and content while a MotionLayout transition runs. The
 * direction and contentHeight fields are set when a transition starts and read by slideContent on
 * every progress step, so offsets only make sense after the start callback has run. Alpha and
 * offset both come from the same progress value, and the visible change is packed into one half of
 * the transition.
 */
package app.carousel2;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import se.sollenia.feature.login.carousel.databinding.FragmentLoginBinding;

import util.ContextUtils;

import kotlin.NoWhenBranchMatchedException;

import se.sollenia.login.carousel.ui.animation.Direction;
import se.sollenia.ungdom.R;

/**
 * onTransitionStarted locks paging and records the slide direction. onTransitionChange fades and
 * slides the content from progress. onTransitionCompleted re-enables input and buttons only for the
 * R.id.collapsed state.
 */
public final class CarouselMotionListener implements MotionLayout.TransitionListener {
    public final FragmentLoginBinding binding;
    public Direction direction;
    public float contentHeight;

    public CarouselMotionListener(FragmentLoginBinding carouselBinding) {
        this.binding = carouselBinding;
        this.direction = Direction.UNDEFINED;
        // Stays -1 until onTransitionStarted records the content height.
        this.contentHeight = -1.0f;
    }

    @Override
    public final void onTransitionCompleted(MotionLayout motionLayout, int i) {
        // Ending on any state other than R.id.collapsed leaves the pager and both buttons
        // disabled.
        final boolean equals = (i == R.id.collapsed);
        final FragmentLoginBinding carouselBinding = this.binding;
        carouselBinding.viewPager.setUserInputEnabled(equals);
        carouselBinding.startButton.setEnabled(equals);
        carouselBinding.endButton.setEnabled(equals);
        if (equals) {
            this.direction = Direction.DOWN;
            // With DOWN and progress 1 the offset is (2 - 2) × height = 0, and fadeViews(0) gives
            // alpha 1, so the content ends visible and in place.
            this.slideContent(1.0f);
            this.fadeViews(0.0f);
            this.direction = Direction.UNDEFINED;
        }
    }

    @Override
    public final void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {}

    @Override
    public final void onTransitionStarted(MotionLayout motionLayout, int i, int endId) {
        final Direction direction = Direction.DOWN;
        final Direction direction2 = Direction.UP;
        final FragmentLoginBinding binding = this.binding;
        binding.viewPager.setUserInputEnabled(false);
        this.contentHeight = (float)binding.contentView.getHeight();
        // i is the start state: leaving collapsed uses UP, and starting from any other state uses
        // DOWN.
        if (i == R.id.collapsed) {
            this.direction = direction2;
        } else {
            this.direction = direction;
        }
    }

    @Override
    public final void onTransitionChange(MotionLayout motionLayout, int n, int n2, final float n3) {
        this.fadeViews(n3);
        this.slideContent(n3);
    }

    public final void fadeViews(final float n) {
        // Alpha falls twice as fast as progress: 0.25 gives 1 - 0.5 = 0.5, and 0.5 or more gives
        // 0.
        final float n2 = n * 2.0f;
        final float alpha = 1.0f - ContextUtils.clamp(n2, 0.0f, 1.0f);
        final FragmentLoginBinding binding = this.binding;
        binding.titleView.setAlpha(alpha);
        binding.subtitleView.setAlpha(alpha);
        binding.contentView.setAlpha(alpha);
    }

    public final void slideContent(final float n) {
        final View contentView = this.binding.contentView;
        final Direction direction = this.direction;
        float translation = 0.0f;
        switch (direction) {
            case UP:
                {
                    final float height = this.contentHeight;
                    // Reaches the full height by mid-transition: with height 400, progress 0.25
                    // gives 200 and progress 0.5 or more gives 400.
                    translation = ContextUtils.clamp(n * 2.0f * height, 0.0f, height);
                    break;
                }
            case DOWN:
                {
                    final float height = this.contentHeight;
                    // Mirrors UP over the last half: with height 400, progress 0.75 gives 0.5 ×
                    // 400 = 200, and progress 1 gives 0.
                    translation = ContextUtils.clamp((2.0f - n * 2.0f) * height, 0.0f, height);
                    break;
                }
            case UNDEFINED:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        contentView.setTranslationY(translation);
    }
}
