/*
 * Keeps the shimmer state for one view and applies it to that view's Paint. onSizeChanged builds a
 * gradient as wide as the view, marks setup and fires any waiting callback. setGradientX
 * invalidates the view, and onDraw shifts the gradient by twice that offset before the text is
 * drawn. The color setters rebuild the gradient only after setup, because the width is unknown
 * before then.
 */
package com.raltatec.ifontchange.shimmer;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the shimmer: while shimmering, the text paint gets a linear gradient (primary,
 * reflection, primary) moved to gradientX.
 */
public class ShimmerViewHelper {

	public interface AnimationSetupCallback {
		void onSetupAnimation(View target);
	}

	private final View view;
	private final Paint paint;
	private final Matrix matrix = new Matrix();
	private LinearGradient gradient;
	private float gradientX;
	private int primaryColor;
	/**
	 * Opaque white by default; primaryColor stays 0 until the owning view sets it.
	 */
	private int reflectionColor = 0xFFFFFFFF;
	private boolean shimmering;
	private boolean setUp;
	private AnimationSetupCallback callback;

	public ShimmerViewHelper(View view, Paint paint, AttributeSet attrs) {
		this.view = view;
		this.paint = paint;
	}

	public float getGradientX() {
		return gradientX;
	}

	public void setGradientX(float gradientX) {
		this.gradientX = gradientX;
		view.invalidate();
	}

	public boolean isShimmering() {
		return shimmering;
	}

	public void setShimmering(boolean isShimmering) {
		shimmering = isShimmering;
	}

	public boolean isSetUp() {
		return setUp;
	}

	public void setAnimationSetupCallback(AnimationSetupCallback callback) {
		this.callback = callback;
	}

	public int getPrimaryColor() {
		return primaryColor;
	}

	public void setPrimaryColor(int primaryColor) {
		this.primaryColor = primaryColor;
		if (setUp) {
			resetGradient();
		}
	}

	public int getReflectionColor() {
		return reflectionColor;
	}

	public void setReflectionColor(int reflectionColor) {
		this.reflectionColor = reflectionColor;
		if (setUp) {
			resetGradient();
		}
	}

	private void resetGradient() {
		// The gradient runs from -width to 0, wholly left of the view, and the 2*gradientX shift
		// moves it across. For example, with width 200 and gradientX 100, the start moves to 0,
		// the end to 200 and the bright middle to x 100.
		gradient = new LinearGradient(-view.getWidth(), 0, 0, 0,
				new int[]{primaryColor, reflectionColor, primaryColor},
				new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
	}

	/**
	 * The first size marks the view set up and starts a waiting shimmer.
	 */
	public void onSizeChanged() {
		resetGradient();
		if (!setUp) {
			// The callback is never cleared, so it fires only through this one-time branch.
			setUp = true;
			if (callback != null) {
				callback.onSetupAnimation(view);
			}
		}
	}

	public void onDraw() {
		// gradient is null before the first size change, so until then the text draws without a
		// shader even if shimmering is set.
		if (shimmering && gradient != null) {
			matrix.setTranslate(2 * gradientX, 0);
			gradient.setLocalMatrix(matrix);
			paint.setShader(gradient);
		} else {
			paint.setShader(null);
		}
	}
}
