package ui.actions;

import android.view.View;

/**
 * Forwards clicks to {@link ActionListAdapter#onItemClicked} with the arguments bound at construction.
 */
public final class BoundClickListener implements View.OnClickListener {

    public final ActionItem first;
    public final ActionListAdapter second;
    public final ActionItem third;
    public final int index;

    public BoundClickListener(ActionItem first, ActionListAdapter second, ActionItem third, int index) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }


    /**
     * Every argument is fixed at construction; clicking the same row again always reports the same
     * item and index.
     */
    @Override
    public final void onClick(View v) {
        // index is the position captured at bind time, so it can be stale if the list changes
        // without rebinding.
        ActionListAdapter.onItemClicked(this.first, this.second, this.third, this.index);
    }
}
