package se.sollenia.core.app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.sollenia.ungdom.R;

/**
 * A hint that points at a view: a popup above or below its anchor, centred on it, that shows a
 * title and body or a view of the caller's own on a rounded background. A tap on the hint closes
 * it; a dismissible hint also closes on a tap outside it.
 */
public class HintView {

    public enum Position { ABOVE, BELOW }

    /** What the hint shows and where; the resources are colour and dimension ids. */
    public static class Builder {
        public final View anchor;
        /** The background colour, or null for the default hint colour. */
        public final Integer backgroundColor;
        /** The gap between the anchor and the hint, or null for none. */
        public final Integer offset;
        public CharSequence title;
        public CharSequence body;
        public Position position = Position.BELOW;
        /** The widest the hint gets, as a share of the screen width; 0 leaves it unbounded. */
        public float maxWidth;
        /** Shown instead of the title and body when set. */
        public View customView;
        /** The padding around the content, or 0 for none. */
        public int margin;
        public boolean dismissible;
        public boolean isAnimated;

        public Builder(View anchor, Integer backgroundColor, Integer offset) {
            this.anchor = anchor;
            this.backgroundColor = backgroundColor;
            this.offset = offset;
        }

        public Builder setPosition(Position position) {
            this.position = position;
            return this;
        }

        public Builder setContentView(View view) {
            customView = view;
            return this;
        }

        public Builder setPaddingRes(int paddingRes) {
            margin = paddingRes;
            return this;
        }
    }

    private final Builder builder;

    /** The shown popup, null until {@link #show()}. */
    public PopupWindow popupWindow;

    public HintView(Builder builder) {
        this.builder = builder;
    }

    /** The view the hint points at. */
    public View getAnchor() { return builder.anchor; }

    /** The shown popup's height (the hint keeps it when the screen turns). */
    public int popupHeight() { return popupWindow.getHeight(); }

    public void show() {
        View anchor = builder.anchor;
        Context context = anchor.getContext();
        View content = builder.customView;
        if (content == null) {
            content = LayoutInflater.from(context).inflate(R.layout.hint_view, null);
            setText(content.findViewById(R.id.hint_title), builder.title);
            setText(content.findViewById(R.id.hint_body), builder.body);
        } else if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        if (builder.margin != 0) {
            int padding = context.getResources().getDimensionPixelSize(builder.margin);
            content.setPadding(padding, padding, padding, padding);
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context,
                builder.backgroundColor != null ? builder.backgroundColor : R.color.hint_background));
        background.setCornerRadius(context.getResources().getDimension(R.dimen.half_margin));
        content.setBackground(background);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int widest = builder.maxWidth > 0 ? (int) (screenWidth * builder.maxWidth) : screenWidth;
        content.measure(View.MeasureSpec.makeMeasureSpec(widest, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int gap = builder.offset != null ? context.getResources().getDimensionPixelSize(builder.offset) : 0;

        PopupWindow popup = new PopupWindow(content, width, height, false);
        // A background lets the popup see taps outside it, which close a dismissible hint.
        popup.setBackgroundDrawable(new GradientDrawable());
        popup.setOutsideTouchable(builder.dismissible);
        if (builder.isAnimated) {
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        content.setOnClickListener(v -> popup.dismiss());
        popupWindow = popup;

        int x = (anchor.getWidth() - width) / 2;
        int y = builder.position == Position.ABOVE ? -(anchor.getHeight() + height + gap) : gap;
        popup.showAsDropDown(anchor, x, y);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
