/*
 * Wraps the header of the podcast detail screen, with its button, artwork, expandable description,
 * title and subtitle, and uses the header view itself as the root.
 */
package ui.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.dorvonor.oneplatform.features.podcasts.ui.custom.ExpandableTextView;

import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

public final class ItemExpandableBinding implements ViewBinding {

    public final Button button;
    public final ExpandableTextView description;
    public final TextView subtitle;
    public final View root;
    public final ImageView artwork;
    public final TextView title;

    /**
     * Button comes before root in the argument list, and artwork precedes description; bind
     * supplies every value except root by id lookup.
     */
    public ItemExpandableBinding(Button button, View root, ImageView artwork, ExpandableTextView description, TextView title, TextView subtitle) {
        this.button = button;
        this.root = root;
        this.artwork = artwork;
        this.description = description;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Binds the header (content_toolbar) of fragment_podcast_detail. */
    public static ItemExpandableBinding bind(View view) {
        // view must be non-null because findViewById is called on it directly; the child lookups
        // are unchecked and may leave fields null.
        return new ItemExpandableBinding(view.findViewById(R.id.button), view, view.findViewById(R.id.artwork),
                view.findViewById(R.id.description), view.findViewById(R.id.title), view.findViewById(R.id.subtitle));
    }
}
