/*
 * Checks that StatefulShapeDrawable paints its tinted shape only when its state holds both enabled
 * and pressed. Each check draws onto a fresh 8×8 bitmap and reads the centre pixel; native
 * graphics mode makes Robolectric rasterize real pixels. A copy made through its constant state is
 * checked as well.
 */
package drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatefulShapeDrawableTest {
    /**
     * Framework attribute ids used to build the state sets.
     */
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int PRESSED = android.R.attr.state_pressed;

    @Test
    public void drawsOnlyWhileEnabledAndPressed() {
        StatefulShapeDrawable drawable = new StatefulShapeDrawable(ShapeAppearanceModel.builder().build());
        drawable.setTint(Color.RED);
        drawable.setBounds(0, 0, 8, 8);
        assertTrue(drawable.isStateful());
        assertEquals(Color.TRANSPARENT, centreAfterDraw(drawable));
        drawable.setState(new int[] {PRESSED});
        assertEquals(Color.TRANSPARENT, centreAfterDraw(drawable));
        // setState returns true only when the new state changes how the drawable looks.
        assertTrue(drawable.setState(new int[] {ENABLED, PRESSED}));
        assertEquals(Color.RED, centreAfterDraw(drawable));
        // The copy draws red without a setState call of its own.
        StatefulShapeDrawable copy = (StatefulShapeDrawable) drawable.getConstantState().newDrawable();
        copy.setBounds(0, 0, 8, 8);
        assertEquals(Color.RED, centreAfterDraw(copy));
        assertTrue(drawable.setState(new int[] {ENABLED}));
        assertEquals(Color.TRANSPARENT, centreAfterDraw(drawable));
    }

    /**
     * A new transparent bitmap on each call keeps earlier draws out of the reading; pixel (4, 4)
     * lies inside the 8×8 bounds.
     */
    private static int centreAfterDraw(StatefulShapeDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }
}
