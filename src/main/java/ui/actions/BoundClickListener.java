/*
 * Adapts a click into a static ShowcaseView.advanceTo call. The clicked view is not passed on, and
 * every click repeats the call with the same four bound values, so advancing to a different index
 * needs a new listener.
 */
package ui.actions;

import android.view.View;

/**
 * Forwards clicks to {@link ShowcaseView#advanceTo} with the arguments bound at construction.
 */
public final class BoundClickListener implements View.OnClickListener {

    public final ShowcaseMessageView first;
    public final ShowcaseView second;
    public final ShowcaseMessageView third;
    public final int index;

    public BoundClickListener(ShowcaseMessageView first, ShowcaseView second, ShowcaseMessageView third, int index) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }


    @Override
    public final void onClick(View v) {
        ShowcaseView.advanceTo(this.first, this.second, this.third, this.index);
    }
}
