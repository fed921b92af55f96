/*
 * Click listener for an expandable menu row: on click it marks the view pressed, then sends the
 * stored navigation item to the holder's sub-menu toggle callback, which is called as a
 * one-argument function.
 */
package app.navigation.side;

import android.view.View;

import features.navigation.NavigationItem;

import kotlin.jvm.functions.Function1;

public final class PressDispatchClickListener implements View.OnClickListener {
    public final MenuViewHolder.ExpandableViewHolder holder;
    public final NavigationItem item;

    public PressDispatchClickListener(MenuViewHolder.ExpandableViewHolder holder, NavigationItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        view.setPressed(true);
        ((Function1) this.holder.getOnToggleSubMenuClickListener()).invoke(this.item);
    }
}
