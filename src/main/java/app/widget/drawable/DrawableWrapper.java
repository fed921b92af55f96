/*
 * Wraps another drawable and forwards drawing, sizing, state, level, tint, alpha and filter calls
 * to it, so the wrapper looks and behaves like the inner drawable. As the inner drawable's
 * callback, it turns the inner drawable's invalidate and schedule requests into its own, which
 * reach whoever holds the wrapper. draw, setHotspot, setHotspotBounds, setState and setVisible
 * stay overridable for subclasses.
 */
package app.widget.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * The wrapped drawable, whose callback the constructor sets to this wrapper.
     */
    public Drawable drawable;

    /**
     * @param drawable the drawable nullable
     */
    public DrawableWrapper(final Drawable drawable) {
        super();
        if (this.drawable != null)
            this.drawable.setCallback(null);
        this.drawable = drawable;
        // Registering as callback is what lets invalidateDrawable and scheduleDrawable below hear
        // from the inner drawable; without it, animated or state-changing inner drawables would
        // not repaint the wrapper.
        if (this.drawable != null)
            this.drawable.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public final int getChangingConfigurations() {
        return drawable.getChangingConfigurations();
    }

    @Override
    public final Drawable getCurrent() {
        // Returns the inner drawable's current drawable, so for a stateful inner drawable callers
        // see its active child rather than the wrapper.
        return drawable.getCurrent();
    }

    @Override
    public final int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public final int getMinimumHeight() {
        return drawable.getMinimumHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return drawable.getMinimumWidth();
    }

    @Override
    public final int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public final boolean getPadding(Rect rect) {
        return drawable.getPadding(rect);
    }

    @Override
    public final int[] getState() {
        return drawable.getState();
    }

    @Override
    public final Region getTransparentRegion() {
        return drawable.getTransparentRegion();
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // The argument is ignored: any invalidation of the inner drawable becomes an invalidation
        // of the wrapper, passed on to the wrapper's own callback.
        invalidateSelf();
    }

    @Override
    public final boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(drawable);
    }

    @Override
    public final boolean isStateful() {
        return drawable.isStateful();
    }

    @Override
    public final void jumpToCurrentState() {
        drawable.jumpToCurrentState();
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        // Copies the wrapper's new bounds onto the inner drawable so it draws in exactly the same
        // rectangle.
        drawable.setBounds(rect);
    }

    @Override
    public final boolean onLevelChange(int level) {
        // The inner drawable's answer is returned, so Drawable.setLevel on the wrapper reports
        // true only when the inner drawable's appearance changed.
        return drawable.setLevel(level);
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        // Animation frames the inner drawable schedules are rescheduled under the wrapper, so the
        // wrapper's callback runs them; unscheduleDrawable undoes this the same way.
        scheduleSelf(runnable, j);
    }

    @Override
    public final void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public final void setAutoMirrored(boolean flag) {
        DrawableCompat.setAutoMirrored(drawable, flag);
    }

    @Override
    public final void setChangingConfigurations(int configs) {
        drawable.setChangingConfigurations(configs);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public final void setDither(boolean dither) {
        drawable.setDither(dither);
    }

    @Override
    public final void setFilterBitmap(boolean state) {
        drawable.setFilterBitmap(state);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(drawable, x, y);
    }

    @Override
    public void setHotspotBounds(int x, int y, int width, int height) {
        DrawableCompat.setHotspotBounds(drawable, x, y, width, height);
    }

    @Override
    public boolean setState(final int[] stateSet) {
        // Drawable's own setState bookkeeping is bypassed; getState also reads from the inner
        // drawable, so both sides see one state array.
        return drawable.setState(stateSet);
    }

    @Override
    public final void setTint(int tintColor) {
        DrawableCompat.setTint(drawable, tintColor);
    }

    @Override
    public final void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(drawable, tint);
    }

    @Override
    public final void setTintMode(PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(drawable, mode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The non-short-circuit | makes both calls run, so the wrapper and inner drawable always
        // get the same visibility; the result is true if either one changed, e.g. false | true
        // gives true.
        return super.setVisible(visible, restart) | drawable.setVisible(visible, restart);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
