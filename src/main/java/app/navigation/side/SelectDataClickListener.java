/*
 * Click listener for a text menu row that passes the stored navigation item to the holder's
 * item-click callback without marking the view pressed first.
 */
package app.navigation.side;

import android.view.View;

import features.navigation.NavigationItem;

public final class SelectDataClickListener implements View.OnClickListener {
    public final MenuViewHolder.TextViewHolder holder;
    public final NavigationItem item;

    public SelectDataClickListener(MenuViewHolder.TextViewHolder holder, NavigationItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getOnItemClickListener().invoke(this.item);
    }
}
