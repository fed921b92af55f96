/*
 * Click listener for an expandable menu row: on click it marks the view pressed, then passes the
 * stored navigation item to the holder's item-click callback.
 */
package app.navigation.side;

import android.view.View;

import features.navigation.NavigationItem;

public final class PressDataClickListener implements View.OnClickListener {
    public final MenuViewHolder.ExpandableViewHolder holder;
    public final NavigationItem item;

    public PressDataClickListener(MenuViewHolder.ExpandableViewHolder holder, NavigationItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        view.setPressed(true);
        this.holder.getOnItemClickListener().invoke(this.item);
    }
}
