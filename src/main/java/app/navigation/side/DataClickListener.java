/*
 * Click listener for a toggle menu row: on click it marks the view pressed, then passes the stored
 * navigation item to the holder's item-click callback.
 */
package app.navigation.side;

import android.view.View;

import features.navigation.NavigationItem;

public final class DataClickListener implements View.OnClickListener {
    public final MenuViewHolder.ToggleViewHolder holder;
    public final NavigationItem item;

    public DataClickListener(MenuViewHolder.ToggleViewHolder holder, NavigationItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        view.setPressed(true);
        this.holder.getOnItemClickListener().invoke(this.item);
    }
}
