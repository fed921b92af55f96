/*
 * Routes clicks by the kind code. Kind 0 marks the view pressed and hands the navigation item to a
 * section menu row's item-click callback. Any other kind takes the episode from the view state and
 * hands it to a podcast detail holder's detail callback. The holder and item types must fit the
 * kind, because the casts happen at click time.
 */
package app.navigation.side;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.podcasts.detail.EpisodeViewHolder;
import app.podcasts.ui.PodcastEpisodeViewState;

import features.navigation.NavigationItem;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public ItemClickListener(RecyclerView.ViewHolder holder, Object item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MenuViewHolder.SectionViewHolder sectionHolder = (MenuViewHolder.SectionViewHolder) this.holder;
                NavigationItem navigationItem = (NavigationItem) this.item;
                view.setPressed(true);
                sectionHolder.getOnItemClickListener().invoke(navigationItem);
                return;
            }
            default: {
                EpisodeViewHolder episodeHolder = (EpisodeViewHolder) this.holder;
                PodcastEpisodeViewState state = (PodcastEpisodeViewState) this.item;
                // The callback receives the episode itself, not the whole view state.
                episodeHolder.getOnDetailClick().invoke(state.getEpisode());
                return;
            }
        }
    }
}
