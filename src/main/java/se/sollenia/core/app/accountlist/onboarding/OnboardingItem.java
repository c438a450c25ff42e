/*
 * Models the rows of an onboarding list as value objects: a Title row that can carry an Expanded
 * text child, the Expanded text itself, and a Link with fixed text and URL. Each subclass
 * compares, hashes and prints by its fields, so two rows built with the same ids are equal. A
 * Title keeps its expanded state in a final flag, so changing that state means building a new
 * Title.
 */
package se.sollenia.core.app.accountlist.onboarding;

import androidx.activity.result.StringAndViewHelpers;

import se.sollenia.ungdom.R;

public abstract class OnboardingItem {

    /**
     * Holds one string resource id, and equality and the hash use only that id.
     */
    public static final class Expanded extends OnboardingItem {
        public final int textResId;

        public Expanded(int textResId) {
            this.textResId = textResId;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Expanded) && this.textResId == ((Expanded) obj).textResId;
        }

        public int hashCode() {
            return Integer.hashCode(this.textResId);
        }

        public String toString() {
            return StringAndViewHelpers.appendAndBuild(new StringBuilder("Expanded(text="), this.textResId, ')');
        }
    }

    public static final class Link extends OnboardingItem {
        public final int textResId;
        public final int uriResId;

        /**
         * Takes no arguments, so every Link carries the same two resource ids and any two Links
         * are equal.
         */
        public Link() {
            this.textResId = R.string.onboarding_aggregation_modal_question_other;
            this.uriResId = R.string.url_private_app_general_info;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Link)) {
                return false;
            }
            Link link = (Link) obj;
            return this.textResId == link.textResId && this.uriResId == link.uriResId;
        }

        public int hashCode() {
            // Uses the same multiplier of 31 as Title: textResId * 31 + uriResId, with int
            // overflow wrapping.
            return Integer.hashCode(this.uriResId) + (Integer.hashCode(this.textResId) * 31);
        }

        public String toString() {
            return StringAndViewHelpers.appendAndBuild(new StringBuilder("Link(text=").append(this.textResId).append(", uri="), this.uriResId, ')');
        }
    }

    public static final class Title extends OnboardingItem {
        /**
         * May be null; equals and hashCode both accept a null child.
         */
        public final OnboardingItem.Expanded expandedItem;
        public final boolean isExpandable;
        public final boolean isExpanded;
        public final int title;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Two Titles are equal when all four fields match, the ones hashCode folds together.
            if (!(obj instanceof Title)) {
                return false;
            }
            Title other = (Title) obj;
            return other.title == this.title && other.isExpandable == this.isExpandable && other.isExpanded == this.isExpanded
                    && java.util.Objects.equals(other.expandedItem, this.expandedItem);
        }

        /**
         * Folds the fields in the order title, isExpandable, isExpanded, expandedItem. For
         * example, title 5, expandable, collapsed, no child gives 5*31 = 155, then (155+1)*31 =
         * 4836, then 4836*31 = 149916, plus 0 for the null child.
         */
        public int hashCode() {
            int titleHash = Integer.hashCode(this.title) * 31;
            int expandableBit = this.isExpandable ? 1 : 0;
            int withExpandable = (titleHash + expandableBit) * 31;
            int expandedBit = this.isExpanded ? 1 : 0;
            int withExpanded = (withExpandable + expandedBit) * 31;
            OnboardingItem.Expanded expanded = this.expandedItem;
            return withExpanded + (expanded == null ? 0 : expanded.hashCode());
        }

        public String toString() {
            return "Title(title=" + this.title + ", isExpandable=" + this.isExpandable + ", isExpanded=" + this.isExpanded + ", expandedItem=" + this.expandedItem + ')';
        }

        /**
         * Shorthand that makes the title expandable and collapsed, so new Title(id, child) equals
         * new Title(id, true, false, child).
         */
        public Title(int title, Expanded expandedItem) {
            this.title = title;
            this.isExpandable = true;
            this.isExpanded = false;
            this.expandedItem = expandedItem;
        }

        public Title(int title, boolean isExpandable, boolean isExpanded, Expanded expandedItem) {
            this.title = title;
            this.isExpandable = isExpandable;
            this.isExpanded = isExpanded;
            this.expandedItem = expandedItem;
        }
    }
}
