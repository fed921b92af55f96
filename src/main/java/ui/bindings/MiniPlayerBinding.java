/*
 * Binds a player controls section: artwork, icon, play/pause image, buffering progress bar, title,
 * subtitle and a media3 DefaultTimeBar, with the controls view itself as the root.
 */
package ui.bindings;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import de.dorvonor.np.R;

public final class MiniPlayerBinding implements ViewBinding {

    public final ImageView artwork;
    public final ImageView icon;
    public final ImageView close;
    public final ProgressBar progress;
    public final TextView subtitle;
    public final DefaultTimeBar timeBar;
    public final TextView title;
    /**
     * Private; read only through getRoot.
     */
    private final View root;

    /**
     * The root and all seven views are required positionally; swapping two ImageView arguments compiles but
     * binds the wrong views.
     */
    public MiniPlayerBinding(View root, ImageView artwork, ImageView icon, ImageView close, ProgressBar progress, TextView title, TextView subtitle, DefaultTimeBar timeBar) {
        this.root = root;
        this.artwork = artwork;
        this.icon = icon;
        this.close = close;
        this.progress = progress;
        this.title = title;
        this.subtitle = subtitle;
        this.timeBar = timeBar;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Binds the player controls of the episode sheet (sheet_episode_detail, player_controls). */
    public static MiniPlayerBinding bind(View view) {
        // The id-to-field mapping is fixed here: image_playpause is stored in close and
        // progress_buffering in progress. No lookup is null-checked, and a null view throws on its
        // first findViewById call.
        return new MiniPlayerBinding(view, view.findViewById(R.id.player_artwork), view.findViewById(R.id.player_icon),
                view.findViewById(R.id.image_playpause), view.findViewById(R.id.progress_buffering),
                view.findViewById(R.id.player_title), view.findViewById(R.id.player_subtitle), view.findViewById(R.id.time_bar));
    }
}
