/*
 * Binds the episode detail sheet: artwork, backdrop, scroll view, title, subtitle, description and
 * footer, plus a nested MiniPlayerBinding for the player controls inside the sheet.
 */
package ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

public final class PodcastDetailBinding implements ViewBinding {
    
    public final View root;
    public final TextView title;
    public final ImageView artwork;
    public final ImageView backdrop;
    public final TextView subtitle;
    public final NestedScrollView scrollView;
    public final TextView description;
    public final MiniPlayerBinding player;
    public final TextView footer;

    /**
     * The argument order is root, artwork, scrollView, backdrop, player, then the four text views.
     */
    public PodcastDetailBinding(View root, ImageView artwork, NestedScrollView scrollView, ImageView backdrop, MiniPlayerBinding player, TextView title, TextView subtitle, TextView description, TextView footer) {
        this.root = root;
        this.artwork = artwork;
        this.scrollView = scrollView;
        this.backdrop = backdrop;
        this.player = player;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Binds sheet_episode_detail. */
    public static PodcastDetailBinding bind(View view) {
        // The nested player binding is built from player_controls; if that view is absent,
        // MiniPlayerBinding.bind receives null and throws when it calls findViewById. The other
        // lookups are unchecked.
        return new PodcastDetailBinding(view, view.findViewById(R.id.artwork), view.findViewById(R.id.scroll_view),
                view.findViewById(R.id.backdrop), MiniPlayerBinding.bind(view.findViewById(R.id.player_controls)),
                view.findViewById(R.id.title), view.findViewById(R.id.subtitle), view.findViewById(R.id.description),
                view.findViewById(R.id.footer));
    }
}
