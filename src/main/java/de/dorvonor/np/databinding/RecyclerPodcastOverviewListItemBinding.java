/*
 * Inflates and binds one podcast tile of an overview list: a LinearLayout root with a cover image
 * and a title text. inflate creates the row from its layout and then looks up both children by id.
 */
package de.dorvonor.np.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import de.dorvonor.np.R;

/**
 * Views of one podcast in a Discover list (recycler_podcast_overview_list_item.xml).
 */
public final class RecyclerPodcastOverviewListItemBinding implements ViewBinding {

    public final LinearLayout root;
    public final ImageView imageCover;
    public final TextView textTitle;

    public RecyclerPodcastOverviewListItemBinding(LinearLayout root, ImageView imageCover, TextView textTitle) {
        this.root = root;
        this.imageCover = imageCover;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent supplies layout parameters for the inflated root. With attachToParent true the
     * inflater returns parent, so the LinearLayout cast would apply to parent.
     */
    public static RecyclerPodcastOverviewListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recycler_podcast_overview_list_item, parent, attachToParent);
        return new RecyclerPodcastOverviewListItemBinding((LinearLayout) view, view.findViewById(R.id.image_cover),
                view.findViewById(R.id.text_title));
    }
}
