package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.TintAwareDrawable;

import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

/**
 * Draws its wrapped MaterialShapeDrawable only while the state set passes
 * RippleUtils.shouldDrawRippleCompat (enabled and pressed, focused or hovered). Alpha,
 * tint, color filter and shape calls all go straight to that inner shape.
 */
public final class StatefulShapeDrawable extends Drawable implements Shapeable, TintAwareDrawable {
    private StatefulShapeDrawable(ShapeState state) {
        this.state = state;
    }

    public StatefulShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        this(new ShapeState(new MaterialShapeDrawable(shapeAppearanceModel)));
    }

    public ShapeState state;

    /**
     * Shared constant state. Each drawable made by newDrawable gets its own MaterialShapeDrawable, built
     * from the source's state, and a copy of the draw flag.
     */
    public static final class ShapeState extends Drawable.ConstantState {
        public ShapeState(StatefulShapeDrawable.ShapeState state) {
            // Builds a fresh MaterialShapeDrawable from the source's constant state rather than sharing the
            // source's instance.
            this.shapeDrawable = (MaterialShapeDrawable) state.shapeDrawable.getConstantState().newDrawable();
            this.shouldDraw = state.shouldDraw;
        }

        public ShapeState(MaterialShapeDrawable shapeDrawable) {
            this.shapeDrawable = shapeDrawable;
            this.shouldDraw = false;
        }

        public boolean shouldDraw;

        public MaterialShapeDrawable shapeDrawable;

        @Override // android.graphics.drawable.Drawable.ConstantState
        public final int getChangingConfigurations() {
            return 0;
        }

        @Override // android.graphics.drawable.Drawable.ConstantState
        public final Drawable newDrawable() {
            return new StatefulShapeDrawable(new ShapeState(this));
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // shouldDraw starts false, so nothing is drawn until a qualifying state set arrives.
        if (this.state.shouldDraw) {
            this.state.shapeDrawable.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final Drawable.ConstantState getConstantState() {
        return this.state;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return this.state.shapeDrawable.getOpacity();
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        // Views only pass state sets to stateful drawables. This must stay true for onStateChange,
        // and so the draw flag, to update.
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final Drawable mutate() {
        // Swaps in a copied state so later changes to shouldDraw or the shape do not reach drawables
        // still holding the old state. Each call copies again.
        this.state = new ShapeState(this.state);
        return this;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Keeps the inner shape's bounds equal to this drawable's, so it draws over the same area.
        this.state.shapeDrawable.setBounds(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean onStateChange(int[] stateSet) {
        // Reports true if the base class, the inner shape or the draw flag changed, so the
        // caller invalidates and redraws.
        boolean changed = super.onStateChange(stateSet);
        if (this.state.shapeDrawable.setState(stateSet)) {
            changed = true;
        }
        boolean shouldDraw = RippleUtils.shouldDrawRippleCompat(stateSet);
        // A change in the draw flag alone is enough to report a change, even when the shape's own
        // state did not change.
        if (this.state.shouldDraw != shouldDraw) {
            this.state.shouldDraw = shouldDraw;
            return true;
        }
        return changed;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.state.shapeDrawable.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.state.shapeDrawable.setColorFilter(colorFilter);
    }

    @Override // com.google.android.material.shape.Shapeable
    public final void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        this.state.shapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
    }

    @Override // com.google.android.material.shape.Shapeable
    public final ShapeAppearanceModel getShapeAppearanceModel() {
        return this.state.shapeDrawable.getShapeAppearanceModel();
    }

    @Override // android.graphics.drawable.Drawable, androidx.core.graphics.drawable.TintAwareDrawable
    public final void setTint(int tintColor) {
        this.state.shapeDrawable.setTint(tintColor);
    }

    @Override // android.graphics.drawable.Drawable, androidx.core.graphics.drawable.TintAwareDrawable
    public final void setTintList(ColorStateList colorStateList) {
        this.state.shapeDrawable.setTintList(colorStateList);
    }

    @Override // android.graphics.drawable.Drawable, androidx.core.graphics.drawable.TintAwareDrawable
    public final void setTintMode(PorterDuff.Mode mode) {
        this.state.shapeDrawable.setTintMode(mode);
    }
}
