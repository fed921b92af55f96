/*
 * Sends clicks to three unrelated targets, chosen by the kind code given at construction, with the
 * target and argument types set by that kind. Kind 0 marks the view pressed and sends a navigation
 * item to a link row's item-click callback. Kind 1 changes the reload button visibility on a
 * podcast overview fragment's error page, then runs the stored update function. Any other kind
 * sends an episode view state to a search holder's more-options callback.
 */
package app.navigation.side;

import android.view.View;

import app.podcasts.ui.PodcastEpisodeViewState;

import de.dorvonor.oneplatform.features.podcasts.ui.overview.PodcastOverviewFragment;

import features.navigation.NavigationItem;

import kotlin.jvm.functions.Function0;

import search.EpisodeSearchAdapter;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FragmentClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Target and argument are cast inside each branch, so a pair that does not fit the kind
        // fails with ClassCastException only when the view is clicked.
        switch (this.kind) {
            case 0: {
                MenuViewHolder.LinkViewHolder linkHolder = (MenuViewHolder.LinkViewHolder) this.target;
                NavigationItem navigationItem = (NavigationItem) this.argument;
                view.setPressed(true);
                linkHolder.getOnItemClickListener().invoke(navigationItem);
                return;
            }
            case 1: {
                PodcastOverviewFragment fragment = (PodcastOverviewFragment) this.target;
                Function0 updateList = (Function0) this.argument;
                fragment.getBinding().errorAndOfflinePage.setReloadButtonVisibility(8);
                updateList.invoke();
                return;
            }
            default: {
                EpisodeSearchAdapter.EpisodeViewHolder episodeHolder = (EpisodeSearchAdapter.EpisodeViewHolder) this.target;
                PodcastEpisodeViewState state = (PodcastEpisodeViewState) this.argument;
                episodeHolder.getOnMoreClick().invoke(state);
                return;
            }
        }
    }
}
