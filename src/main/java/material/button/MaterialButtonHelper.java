package material.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import view.ViewRecord;
import view.ViewSupport;

import photo.slideshow.video.status.maker.dreamApps.R;

import color.ThemeColors;

import ripple.CompatRippleDrawable;
import ripple.RippleColors;

import shape.ShapeModel;
import shape.ShapeModelHolder;
import shape.ShapedDrawable;

import tint.DrawableTinting;

/**
 * Keeps the layered button background in sync with the button's shape, stroke, ripple, tint and
 * insets. Layers are read back by position, so updateBackground and the getters must agree on
 * layer order.
 */
public final class MaterialButtonHelper {
    public static final boolean useRipple = true;
    public static final boolean preApi23;
    public final MaterialButton materialButton;
    public ShapeModel shapeAppearanceModel;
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
    public boolean surfaceColorStroke;
    public boolean checkable;
    public LayerDrawable backgroundLayers;
    public int elevation;
    public boolean backgroundOverwritten = false;
    public boolean cornerRadiusSet = false;

    static {
        // True on API 22 and below, where shape changes rebuild the whole background instead of
        // updating the existing layers.
        preApi23 = Build.VERSION.SDK_INT <= 22;
    }

    public MaterialButtonHelper(MaterialButton materialButton, ShapeModel shapeAppearanceModel) {
        this.materialButton = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * In the ripple layout, layer 0 is the inset content and layer 1 is the mask. A three-layer
     * background keeps the mask at index 2. Returns null before updateBackground has run.
     */
    public final ShapeModelHolder getMaskDrawable() {
        LayerDrawable layerDrawable = this.backgroundLayers;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (this.backgroundLayers.getNumberOfLayers() > 2) {
                return (ShapeModelHolder) this.backgroundLayers.getDrawable(2);
            }
            return (ShapeModelHolder) this.backgroundLayers.getDrawable(1);
        }
        return null;
    }

    // true returns the surface-coloured stroke layer, false the main background layer
    public final ShapedDrawable getShapedDrawable(boolean surface) {
        LayerDrawable layerDrawable = this.backgroundLayers;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // In the ripple layout, layer 0 is an InsetDrawable around a LayerDrawable of
            // {surface, main}, so it is unwrapped twice.
            if (useRipple) {
                return (ShapedDrawable) ((LayerDrawable) ((InsetDrawable) this.backgroundLayers.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
            }
            return (ShapedDrawable) this.backgroundLayers.getDrawable(!surface ? 1 : 0);
        }
        return null;
    }

    public final void setShapeModel(ShapeModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        // A background set from outside is never replaced here.
        if (preApi23 && !this.backgroundOverwritten) {
            WeakHashMap<View, ViewRecord> weakHashMap = ViewSupport.records;
            // Replacing the background can change the view's padding, so padding is read first and
            // restored afterwards.
            int paddingStart = ViewSupport.Padding.getPaddingStart(this.materialButton);
            int miPaddingTop = this.materialButton.getPaddingTop();
            int paddingEnd = ViewSupport.Padding.getPaddingEnd(this.materialButton);
            int paddingBottom = this.materialButton.getPaddingBottom();
            updateBackground();
            ViewSupport.Padding.setPaddingRelative(this.materialButton, paddingStart, miPaddingTop, paddingEnd, paddingBottom);
        } else {
            // Otherwise the existing layers are reshaped in place. Each getter returns null until
            // a background exists.
            if (getShapedDrawable(false) != null) {
                getShapedDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getShapedDrawable(true) != null) {
                getShapedDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getMaskDrawable() != null) {
                getMaskDrawable().setShapeAppearanceModel(shapeAppearanceModel);
            }
        }
    }

    public final void setVerticalInsets(int top, int bottom) {
        WeakHashMap<View, ViewRecord> weakHashMap = ViewSupport.records;
        int paddingStart = ViewSupport.Padding.getPaddingStart(this.materialButton);
        int miPaddingTop = this.materialButton.getPaddingTop();
        int paddingEnd = ViewSupport.Padding.getPaddingEnd(this.materialButton);
        int paddingBottom = this.materialButton.getPaddingBottom();
        // Padding moves by the change in inset. For example, top padding 10 with the inset going
        // from 6 to 4 becomes 8.
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // Padding is still adjusted when the background was set from outside; only the rebuild is
        // skipped.
        if (!this.backgroundOverwritten) {
            updateBackground();
        }
        ViewSupport.Padding.setPaddingRelative(this.materialButton, paddingStart, (miPaddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    public final void updateBackground() {
        ShapedDrawable shapedDrawable = new ShapedDrawable(this.shapeAppearanceModel);
        shapedDrawable.initContext(this.materialButton.getContext());
        DrawableTinting.Impl.setTintList(shapedDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableTinting.Impl.setTintMode(shapedDrawable, mode);
        }
        float width = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        shapedDrawable.drawableState.strokeWidth = width;
        shapedDrawable.invalidateSelf();
        ShapedDrawable.DrawableState state = shapedDrawable.drawableState;
        // The stroke colour is compared by reference, and the state is refreshed only when the
        // instance changes.
        if (state.strokeColor != colorStateList) {
            state.strokeColor = colorStateList;
            shapedDrawable.onStateChange(shapedDrawable.getState());
        }
        ShapedDrawable surfaceDrawable = new ShapedDrawable(this.shapeAppearanceModel);
        // A tint of 0 gives a fully transparent fill, so only this layer's stroke can show.
        surfaceDrawable.setTint(0);
        float surfaceWidth = this.strokeWidth;
        // Without surfaceColorStroke the stroke colour is 0, so the stroke is transparent but
        // keeps the same width.
        int surfaceColor = this.surfaceColorStroke ? ThemeColors.getColor(this.materialButton, R.attr.colorSurface) : 0;
        surfaceDrawable.drawableState.strokeWidth = surfaceWidth;
        surfaceDrawable.invalidateSelf();
        ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
        ShapedDrawable.DrawableState surfaceState = surfaceDrawable.drawableState;
        if (surfaceState.strokeColor != surfaceStroke) {
            surfaceState.strokeColor = surfaceStroke;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        Drawable background;
        if (useRipple) {
            ShapedDrawable mask = new ShapedDrawable(this.shapeAppearanceModel);
            this.maskDrawable = mask;
            // -1 is opaque white, so the ripple mask covers the whole shape.
            DrawableTinting.Impl.setTint(mask, -1);
            // The surface layer goes first, so it draws beneath the main layer.
            RippleDrawable rippleDrawable = new RippleDrawable(RippleColors.sanitize(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{surfaceDrawable, shapedDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
            background = rippleDrawable;
            this.backgroundLayers = rippleDrawable;
        } else {
            ShapedDrawable maskShape = new ShapedDrawable(this.shapeAppearanceModel);
            CompatRippleDrawable.RippleState rippleState = new CompatRippleDrawable.RippleState(maskShape);
            this.maskDrawable = new CompatRippleDrawable(rippleState);
            DrawableTinting.Impl.setTintList(this.maskDrawable, RippleColors.sanitize(this.rippleColor));
            // The mask is the last layer, so it draws over both shapes.
            this.backgroundLayers = new LayerDrawable(new Drawable[]{surfaceDrawable, shapedDrawable, this.maskDrawable});
            background = new InsetDrawable(this.backgroundLayers, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        this.materialButton.setInternalBackground(background);
        // This must follow the assignment to backgroundLayers, because the getter reads the new
        // layers.
        ShapedDrawable main = getShapedDrawable(false);
        if (main != null) {
            main.setElevation(this.elevation);
        }
    }

    /**
     * Does nothing until updateBackground has built the layers. The surface layer is updated only
     * when the main layer exists.
     */
    public final void updateStroke() {
        ShapedDrawable main = getShapedDrawable(false);
        ShapedDrawable surfaceLayer = getShapedDrawable(true);
        if (main != null) {
            float width = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            main.drawableState.strokeWidth = width;
            main.invalidateSelf();
            ShapedDrawable.DrawableState state = main.drawableState;
            if (state.strokeColor != colorStateList) {
                state.strokeColor = colorStateList;
                main.onStateChange(main.getState());
            }
            if (surfaceLayer != null) {
                float surfaceWidth = this.strokeWidth;
                int surfaceColor = this.surfaceColorStroke ? ThemeColors.getColor(this.materialButton, R.attr.colorSurface) : 0;
                surfaceLayer.drawableState.strokeWidth = surfaceWidth;
                surfaceLayer.invalidateSelf();
                ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
                ShapedDrawable.DrawableState surfaceState = surfaceLayer.drawableState;
                if (surfaceState.strokeColor != surfaceStroke) {
                    surfaceState.strokeColor = surfaceStroke;
                    surfaceLayer.onStateChange(surfaceLayer.getState());
                }
            }
        }
    }
}
