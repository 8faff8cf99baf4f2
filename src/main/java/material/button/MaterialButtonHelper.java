/*
 * Builds and keeps a MaterialButton's background from the shape, inset, tint, stroke and ripple
 * values in its fields. updateBackground stacks a surface-stroke MaterialShapeDrawable under the
 * tinted main one and insets them. Since useRipple is true, it wraps that inset stack in a
 * RippleDrawable with a white shape mask. backgroundLayers keeps the outer drawable so the getters
 * can find each layer by index. setShapeAppearanceModel, setVerticalInsets and updateStroke then
 * rebuild or edit those layers, so the fields must be set before updateBackground, which reads
 * them once.
 */
package material.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import photo.slideshow.video.status.maker.dreamApps.R;

public final class MaterialButtonHelper {
    /**
     * Always true, so updateBackground builds the RippleDrawable layout and
     * getMaterialShapeDrawable unwraps that layout.
     */
    public static final boolean useRipple = true;
    /**
     * True on API 22 and below, where a shape change rebuilds the whole background instead of
     * editing layers.
     */
    public static final boolean preApi23;
    public final MaterialButton materialButton;
    public ShapeAppearanceModel shapeAppearanceModel;
    /**
     * Insets handed to the InsetDrawable around the shape layers; in the ripple layout the mask
     * sits outside it and is not inset.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public Drawable maskDrawable;
    /**
     * When true the surface layer strokes in colorSurface; when false its stroke colour is 0,
     * fully transparent.
     */
    public boolean surfaceColorStroke;
    public boolean checkable;
    /**
     * Outermost drawable the getters index into: the RippleDrawable, with inset content at 0 and
     * mask at 1, or in the other layout a LayerDrawable of surface, main and mask.
     */
    public LayerDrawable backgroundLayers;
    public int elevation;
    /**
     * When true, setVerticalInsets and the pre-23 path of setShapeAppearanceModel no longer
     * rebuild the background.
     */
    public boolean backgroundOverwritten = false;
    public boolean cornerRadiusSet = false;

    static {
        preApi23 = Build.VERSION.SDK_INT <= 22;
    }

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.materialButton = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Picks the mask by layer count. Three layers (surface, main, mask) give index 2, and two
     * layers, as in the RippleDrawable, give index 1. Fewer layers, or no background yet, give
     * null.
     */
    public final Shapeable getMaskDrawable() {
        LayerDrawable layerDrawable = this.backgroundLayers;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (this.backgroundLayers.getNumberOfLayers() > 2) {
                return (Shapeable) this.backgroundLayers.getDrawable(2);
            }
            return (Shapeable) this.backgroundLayers.getDrawable(1);
        }
        return null;
    }

    // true returns the surface-coloured stroke layer, false the main background layer
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean surface) {
        LayerDrawable layerDrawable = this.backgroundLayers;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            if (useRipple) {
                // Unwraps ripple layer 0, the InsetDrawable, to its LayerDrawable, whose index 0
                // is the surface layer and 1 the main layer, in the order updateBackground builds
                // them.
                return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.backgroundLayers.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
            }
            return (MaterialShapeDrawable) this.backgroundLayers.getDrawable(!surface ? 1 : 0);
        }
        return null;
    }

    public final void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        // Below API 23 the background is rebuilt with the new shape, and padding is saved first
        // and restored after so the new background cannot change it.
        if (preApi23 && !this.backgroundOverwritten) {
            int paddingStart = ViewCompat.getPaddingStart(this.materialButton);
            int paddingTop = this.materialButton.getPaddingTop();
            int paddingEnd = ViewCompat.getPaddingEnd(this.materialButton);
            int paddingBottom = this.materialButton.getPaddingBottom();
            updateBackground();
            ViewCompat.setPaddingRelative(this.materialButton, paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            // Otherwise the shape is pushed into each existing layer; every getter returns null
            // before updateBackground has run, hence the checks.
            if (getMaterialShapeDrawable(false) != null) {
                getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getMaterialShapeDrawable(true) != null) {
                getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getMaskDrawable() != null) {
                getMaskDrawable().setShapeAppearanceModel(shapeAppearanceModel);
            }
        }
    }

    /**
     * Shifts the top and bottom padding by the change in inset, so the content keeps its place
     * inside the inset background. For example, insetTop going from 6 to 10 with paddingTop 12
     * gives 12 + 10 - 6 = 16.
     */
    public final void setVerticalInsets(int top, int bottom) {
        int paddingStart = ViewCompat.getPaddingStart(this.materialButton);
        int paddingTop = this.materialButton.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.materialButton);
        int paddingBottom = this.materialButton.getPaddingBottom();
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.backgroundOverwritten) {
            updateBackground();
        }
        ViewCompat.setPaddingRelative(this.materialButton, paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    public final void updateBackground() {
        // Main layer: tint, tint mode, stroke width and stroke colour come from the fields, and
        // the elevation overlay is set up from the button's context.
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
        backgroundDrawable.initializeElevationOverlay(this.materialButton.getContext());
        DrawableCompat.setTintList(backgroundDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(backgroundDrawable, mode);
        }
        float width = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        backgroundDrawable.drawableState.strokeWidth = width;
        backgroundDrawable.invalidateSelf();
        MaterialShapeDrawable.MaterialShapeDrawableState state = backgroundDrawable.drawableState;
        // strokeWidth is written straight into drawableState, so invalidateSelf redraws it.
        // onStateChange runs only when the colour list is a different object, so the new colour is
        // applied for the current state.
        if (state.strokeColor != colorStateList) {
            state.strokeColor = colorStateList;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }
        MaterialShapeDrawable surfaceDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
        // A transparent tint gives a fully transparent fill, so only this layer's stroke can show.
        surfaceDrawable.setTint(Color.TRANSPARENT);
        float surfaceWidth = this.strokeWidth;
        // This layer draws beneath the main one, so its colorSurface stroke shows only where the
        // main stroke lets it through.
        int surfaceColor = this.surfaceColorStroke ? MaterialColors.getColor(this.materialButton, R.attr.colorSurface) : 0;
        surfaceDrawable.drawableState.strokeWidth = surfaceWidth;
        surfaceDrawable.invalidateSelf();
        ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
        MaterialShapeDrawable.MaterialShapeDrawableState surfaceState = surfaceDrawable.drawableState;
        if (surfaceState.strokeColor != surfaceStroke) {
            surfaceState.strokeColor = surfaceStroke;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        Drawable background;
        if (useRipple) {
            MaterialShapeDrawable mask = new MaterialShapeDrawable(this.shapeAppearanceModel);
            this.maskDrawable = mask;
            // Opaque white, so the ripple mask covers the whole shape.
            DrawableCompat.setTint(mask, Color.WHITE);
            // Ripple colour is passed through RippleUtils first; the shape layers go surface-first
            // so the main layer draws on top.
            RippleDrawable rippleDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{surfaceDrawable, backgroundDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
            background = rippleDrawable;
            this.backgroundLayers = rippleDrawable;
        } else {
            // This layout stacks a RippleDrawableCompat, tinted with the ripple colour, as a third
            // layer and insets the whole stack, mask included.
            MaterialShapeDrawable maskShape = new MaterialShapeDrawable(this.shapeAppearanceModel);
            RippleDrawableCompat.RippleDrawableCompatState rippleState = new RippleDrawableCompat.RippleDrawableCompatState(maskShape);
            this.maskDrawable = new RippleDrawableCompat(rippleState);
            DrawableCompat.setTintList(this.maskDrawable, RippleUtils.sanitizeRippleDrawableColor(this.rippleColor));
            this.backgroundLayers = new LayerDrawable(new Drawable[]{surfaceDrawable, backgroundDrawable, this.maskDrawable});
            background = new InsetDrawable(this.backgroundLayers, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        this.materialButton.setInternalBackground(background);
        // Elevation is set on the main layer only after the new background is installed, found
        // again through the getter.
        MaterialShapeDrawable main = getMaterialShapeDrawable(false);
        if (main != null) {
            main.setElevation(this.elevation);
        }
    }

    /**
     * Reapplies stroke width and colours to the existing layers without rebuilding. It does
     * nothing before updateBackground has run, and it touches the surface layer only when the main
     * layer exists.
     */
    public final void updateStroke() {
        MaterialShapeDrawable main = getMaterialShapeDrawable(false);
        MaterialShapeDrawable surfaceLayer = getMaterialShapeDrawable(true);
        if (main != null) {
            float width = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            main.drawableState.strokeWidth = width;
            main.invalidateSelf();
            MaterialShapeDrawable.MaterialShapeDrawableState state = main.drawableState;
            if (state.strokeColor != colorStateList) {
                state.strokeColor = colorStateList;
                main.onStateChange(main.getState());
            }
            if (surfaceLayer != null) {
                float surfaceWidth = this.strokeWidth;
                int surfaceColor = this.surfaceColorStroke ? MaterialColors.getColor(this.materialButton, R.attr.colorSurface) : 0;
                surfaceLayer.drawableState.strokeWidth = surfaceWidth;
                surfaceLayer.invalidateSelf();
                ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
                MaterialShapeDrawable.MaterialShapeDrawableState surfaceState = surfaceLayer.drawableState;
                if (surfaceState.strokeColor != surfaceStroke) {
                    surfaceState.strokeColor = surfaceStroke;
                    surfaceLayer.onStateChange(surfaceLayer.getState());
                }
            }
        }
    }
}
