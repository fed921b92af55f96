package ui.bindings;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the mini player. Note that the constructor takes title before subtitle before timeBar.
 */
public final class MiniPlayerBinding implements ViewBinding {

    public final ImageView artwork;
    public final ImageView icon;
    public final ImageView close;
    public final ProgressBar progress;
    public final TextView subtitle;
    public final DefaultTimeBar timeBar;
    public final TextView title;

    /**
     * All seven views are required positionally; swapping two ImageView arguments compiles but
     * binds the wrong views.
     */
    public MiniPlayerBinding(ImageView artwork, ImageView icon, ImageView close, ProgressBar progress, TextView title, TextView subtitle, DefaultTimeBar timeBar) {
        this.artwork = artwork;
        this.icon = icon;
        this.close = close;
        this.progress = progress;
        this.title = title;
        this.subtitle = subtitle;
        this.timeBar = timeBar;
    }
}
