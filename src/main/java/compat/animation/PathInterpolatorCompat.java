/*
 * Static factories that pass their arguments unchanged to the matching PathInterpolator
 * constructor: quadratic with one control point, cubic with two, or an arbitrary Path.
 */
package compat.animation;

import android.graphics.Path;
import android.view.animation.PathInterpolator;

public final class PathInterpolatorCompat
{
    public static PathInterpolator createInterpolator(float controlX, float controlY) { return new PathInterpolator(controlX, controlY); }

    public static PathInterpolator createCubicInterpolator(float controlX1, float controlY1, float controlX2, float controlY2)
    { return new PathInterpolator(controlX1, controlY1, controlX2, controlY2); }

    public static PathInterpolator createPathInterpolator(Path path) { return new PathInterpolator(path); }
}
