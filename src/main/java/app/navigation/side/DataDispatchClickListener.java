/*
 * Click listener for a toggle menu row: on click it marks the view pressed, then passes the stored
 * navigation item to the holder's sub-menu toggle callback, which is called as a one-argument
 * function.
 */
package app.navigation.side;

import android.view.View;

import features.navigation.NavigationItem;

import kotlin.jvm.functions.Function1;

public final class DataDispatchClickListener implements View.OnClickListener {
    public final MenuViewHolder.ToggleViewHolder holder;
    public final NavigationItem item;

    public DataDispatchClickListener(MenuViewHolder.ToggleViewHolder holder, NavigationItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        view.setPressed(true);
        ((Function1) this.holder.getOnToggleSubMenuClickListener()).invoke(this.item);
    }
}
