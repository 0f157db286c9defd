/*
 * Draws paths with RoundedRectPathBuilder into a 100 by 50 rectangle and checks them two ways:
 * PathMeasure gives the outline's length and how many contours it has, and a Region filled from
 * the path tells which pixels fall inside a rounded corner's cut.
 */
package shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundedRectPathBuilderTest {
    private final RectF rect = new RectF(0, 0, 100, 50);

    /**
     * Builds at scale 1 into the shared rect, then rasterises the path into a Region clipped to
     * the same 100 by 50 box.
     */
    private Region build(ShapeAppearanceModel model, Path path) {
        new RoundedRectPathBuilder().buildPath(model, 1f, rect, null, path);
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 100, 50));
        return region;
    }

    @Test
    public void roundedRectangleGivesClosedPathWithinBounds() {
        Path path = new Path();
        Region region = build(ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, 10f).build(), path);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect rounded = new Rect();
        bounds.round(rounded);

        assertEquals(new Rect(0, 0, 100, 50), rounded);
        PathMeasure contour = new PathMeasure(path, false);
        // One unbroken outline: two 80 and two 30 long sides joined by four quarter circles of radius 10.
        assertEquals(220 + 20 * Math.PI, contour.getLength(), 0.01);
        assertFalse(contour.nextContour());
        assertTrue(region.contains(50, 25));
        assertTrue(region.contains(5, 5));
        // With radius 10 the top-left arc is centred at (10, 10): (5, 5) lies about 7.1 away and
        // inside, (1, 1) about 12.7 away and is cut off; (98, 48) lies about 11.3 from the
        // bottom-right centre (90, 40).
        assertFalse(region.contains(1, 1));
        assertFalse(region.contains(98, 48));
    }

    @Test
    public void eachCornerIsTakenFromItsOwnSide() {
        // Only the top-left corner is rounded, so the other three probe points sit in square
        // corners and stay inside.
        Region region = build(ShapeAppearanceModel.builder().setTopLeftCorner(CornerFamily.ROUNDED, 10f).build(), new Path());

        assertFalse(region.contains(1, 1));
        assertTrue(region.contains(98, 1));
        assertTrue(region.contains(98, 48));
        assertTrue(region.contains(1, 48));
    }
}
