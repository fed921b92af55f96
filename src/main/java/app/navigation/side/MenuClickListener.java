/*
 * Handles clicks for three targets chosen by the kind code, and the roles of target and argument
 * differ by kind. Kind 0 marks the view pressed and sends a navigation item to an action menu
 * row's item-click callback. Kind 1 takes a view state as target and an episode holder as
 * argument, then pauses or plays. Any other kind passes a menu item to a web view share menu
 * provider, as if that item had been selected.
 */
package app.navigation.side;

import android.view.MenuItem;
import android.view.View;

import app.menu.WebViewShareMenuProvider;
import app.podcasts.detail.EpisodeViewHolder;
import app.podcasts.ui.PodcastEpisodeViewState;

import features.navigation.NavigationItem;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MenuClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MenuViewHolder.ActionViewHolder actionHolder = (MenuViewHolder.ActionViewHolder) this.target;
                NavigationItem navigationItem = (NavigationItem) this.argument;
                view.setPressed(true);
                actionHolder.getOnItemClickListener().invoke(navigationItem);
                return;
            }
            case 1: {
                PodcastEpisodeViewState state = (PodcastEpisodeViewState) this.target;
                EpisodeViewHolder episodeHolder = (EpisodeViewHolder) this.argument;
                // The view state stored at construction decides the action, so a listener kept
                // after the row is rebound acts on the old state.
                boolean isPlaying = state.isPlaying();
                // A playing row pauses. Otherwise the episode starts and the holder's playback
                // state follows with the next view state.
                if (isPlaying) {
                    episodeHolder.getOnPauseClick().invoke();
                } else {
                    episodeHolder.getOnPlayClick().invoke(state.getEpisode());
                }
                return;
            }
            default: {
                WebViewShareMenuProvider provider = (WebViewShareMenuProvider) this.target;
                MenuItem menuItem = (MenuItem) this.argument;
                provider.onMenuItemSelected(menuItem);
                return;
            }
        }
    }
}
