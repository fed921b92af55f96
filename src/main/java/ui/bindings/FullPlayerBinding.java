/*
 * Binds the full-screen player layout, rooted at a SavingMotionLayout, to fields for artwork,
 * transport buttons, expanded and collapsed titles, caption, background, control view and a
 * progress indicator. bind looks up sixteen children in a fixed order and stops at the first
 * missing one, throwing with that view's resource name. Two centre guidelines are only checked for
 * presence; the other fourteen are stored. The root view is stored twice, as root and as
 * motionLayout, so both fields refer to the same object.
 */
package ui.bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.dorvonor.np.R;
import de.dorvonor.oneplatform.features.podcasts.ui.custom.CustomPlayerControlView;
import de.dorvonor.oneplatform.features.podcasts.ui.player.custom.SavingMotionLayout;

import androidx.viewbinding.ViewBinding;

public final class FullPlayerBinding implements ViewBinding {

    /**
     * The same object as motionLayout when built by bind.
     */
    public final SavingMotionLayout root;
    public final ImageView artwork;
    public final ImageButton close;
    public final CustomPlayerControlView controlView;
    public final ImageButton podcastList;
    public final TextView title;
    public final TextView titleCollapsed;
    public final ImageView background;
    public final SavingMotionLayout motionLayout;
    public final ImageView rewind;
    public final TextView caption;
    public final ImageView forward;
    public final TextView artistTitle;
    public final ImageView playPause;
    public final TextView artistTitleCollapsed;
    public final LinearProgressIndicator progress;

    /**
     * The parameters run in a different order from the fields, with four ImageView arguments in a
     * row (artwork, rewind, forward, playPause); swapping two of them compiles but binds the wrong
     * views.
     */
    public FullPlayerBinding(SavingMotionLayout root, ImageView artwork, ImageButton close, ImageView rewind, ImageView forward, ImageView playPause, ImageButton podcastList, ImageView background, CustomPlayerControlView controlView, SavingMotionLayout motionLayout, TextView artistTitle, TextView artistTitleCollapsed, TextView caption, TextView title, TextView titleCollapsed, LinearProgressIndicator progress) {
        this.root = root;
        this.artwork = artwork;
        this.close = close;
        this.rewind = rewind;
        this.forward = forward;
        this.playPause = playPause;
        this.podcastList = podcastList;
        this.background = background;
        this.controlView = controlView;
        this.motionLayout = motionLayout;
        this.artistTitle = artistTitle;
        this.artistTitleCollapsed = artistTitleCollapsed;
        this.caption = caption;
        this.title = title;
        this.titleCollapsed = titleCollapsed;
        this.progress = progress;
    }

    public static FullPlayerBinding bind(View view) {
        // i tracks the id under test, so the exception after the nested checks can name the first
        // missing view.
        int i = R.id.guideline_center_hor;

        // Both guidelines are required, but the binding keeps no reference to either.
        if (((Guideline) ViewBindings.findChildViewById(view, R.id.guideline_center_hor)) != null) {
        i = R.id.guideline_center_ver;
        if (((Guideline) ViewBindings.findChildViewById(view, R.id.guideline_center_ver)) != null) {
        i = R.id.image_artwork;
        ImageView image_artwork = (ImageView) ViewBindings.findChildViewById(view, R.id.image_artwork);
        if (image_artwork != null) {
        i = R.id.image_close;
        ImageButton image_close = (ImageButton) ViewBindings.findChildViewById(view, R.id.image_close);
        if (image_close != null) {
        i = R.id.image_fastbackward;
        ImageView image_fastbackward = (ImageView) ViewBindings.findChildViewById(view, R.id.image_fastbackward);
        if (image_fastbackward != null) {
        i = R.id.image_fastforward;
        ImageView image_fastforward = (ImageView) ViewBindings.findChildViewById(view, R.id.image_fastforward);
        if (image_fastforward != null) {
        i = R.id.image_playpause;
        ImageView image_playpause = (ImageView) ViewBindings.findChildViewById(view, R.id.image_playpause);
        if (image_playpause != null) {
        i = R.id.image_podcast_list;
        ImageButton image_podcast_list = (ImageButton) ViewBindings.findChildViewById(view, R.id.image_podcast_list);
        if (image_podcast_list != null) {
        i = R.id.playerBackground;
        ImageView playerBackground = (ImageView) ViewBindings.findChildViewById(view, R.id.playerBackground);
        if (playerBackground != null) {
        i = R.id.player_control_view;
        CustomPlayerControlView customPlayerControlView = (CustomPlayerControlView) ViewBindings.findChildViewById(view, R.id.player_control_view);
        if (customPlayerControlView != null) {
        // The root is cast between checks; a root of another type throws ClassCastException rather
        // than the missing-view exception.
        SavingMotionLayout savingMotionLayout = (SavingMotionLayout) view;
        i = R.id.text_artist_title;
        TextView textArtistTitle = (TextView) ViewBindings.findChildViewById(view, R.id.text_artist_title);
        if (textArtistTitle != null) {
        i = R.id.text_artist_title_collapsed;
        TextView textArtistTitleCollapsed = (TextView) ViewBindings.findChildViewById(view, R.id.text_artist_title_collapsed);
        if (textArtistTitleCollapsed != null) {
        i = R.id.text_caption;
        TextView textCaption = (TextView) ViewBindings.findChildViewById(view, R.id.text_caption);
        if (textCaption != null) {
        i = R.id.text_title;
        TextView textTitle = (TextView) ViewBindings.findChildViewById(view, R.id.text_title);
        if (textTitle != null) {
        i = R.id.text_title_collapsed;
        TextView textTitleCollapsed = (TextView) ViewBindings.findChildViewById(view, R.id.text_title_collapsed);
        if (textTitleCollapsed != null) {
        i = R.id.timebar;
        LinearProgressIndicator timebar = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.timebar);
        if (timebar != null) {
        // savingMotionLayout fills both root and motionLayout. image_fastbackward becomes rewind,
        // image_fastforward becomes forward, and timebar becomes progress.
        return new FullPlayerBinding(savingMotionLayout, image_artwork, image_close, image_fastbackward, image_fastforward, image_playpause, image_podcast_list, playerBackground, customPlayerControlView, savingMotionLayout, textArtistTitle, textArtistTitleCollapsed, textCaption, textTitle, textTitleCollapsed, timebar);
        }}}}}}}}}}}}}}}}
        // Example: with every view present except text_caption, the checks pass up to i =
        // R.id.text_caption, that lookup returns null and control falls through the closing
        // braces. The message then names text_caption, and text_title and the later views are not
        // looked up.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public SavingMotionLayout getRoot() {
        return root;
    }
}
