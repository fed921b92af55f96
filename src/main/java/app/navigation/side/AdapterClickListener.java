/*
 * One click listener class serves two row types, chosen by the kind code fixed at construction.
 * Kind 0 treats the holder as a menu button holder and passes the navigation item to its
 * item-click callback. Any other kind treats the holder as an episode search holder and passes the
 * episode view state to its item-click callback. The holder and item must match the kind, because
 * the casts run only at click time and throw ClassCastException on a mismatch.
 */
package app.navigation.side;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.podcasts.ui.PodcastEpisodeViewState;

import features.navigation.NavigationItem;

import search.EpisodeSearchAdapter;

public final class AdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public AdapterClickListener(RecyclerView.ViewHolder holder, Object item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MenuViewHolder.ButtonViewHolder buttonHolder = (MenuViewHolder.ButtonViewHolder) this.holder;
                NavigationItem navigationItem = (NavigationItem) this.item;
                buttonHolder.getOnItemClickListener().invoke(navigationItem);
                return;
            }
            default: {
                EpisodeSearchAdapter.EpisodeViewHolder episodeHolder = (EpisodeSearchAdapter.EpisodeViewHolder) this.holder;
                PodcastEpisodeViewState state = (PodcastEpisodeViewState) this.item;
                episodeHolder.getOnItemClick().invoke(state);
                return;
            }
        }
    }
}
