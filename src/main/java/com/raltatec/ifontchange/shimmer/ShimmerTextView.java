/*
 * Lets a plain TextView shimmer by passing every ShimmerViewBase call to a ShimmerViewHelper that
 * shares the view's text Paint. The view reports its size changes to the helper, which builds the
 * gradient and marks setup. It also reports each draw, which sets or clears the shader just before
 * the text is drawn. Text color changes are copied into the helper's primary color, so the
 * gradient's outer colors match the text.
 */
package com.raltatec.ifontchange.shimmer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that hands all shimmer state to a ShimmerViewHelper built on its own Paint. The helper
 * starts with the current text color as its primary color.
 */
public class ShimmerTextView extends TextView implements ShimmerViewBase {
	/**
	 * Null until the constructor body runs; onDraw, onSizeChanged and setTextColor check for that,
	 * while the plain delegating methods do not.
	 */
	private ShimmerViewHelper helper;

	public ShimmerTextView(Context context) {
		super(context);
		// getPaint is the Paint that TextView draws its text with, so a shader the helper sets on
		// it shows up in super.onDraw.
		this.helper = new ShimmerViewHelper(this, getPaint(), null);
		// The helper's constructor keeps only the view and paint and ignores attrs, so the primary
		// color has to be set here.
		helper.setPrimaryColor(getCurrentTextColor());
	}

	public ShimmerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.helper = new ShimmerViewHelper(this, getPaint(), attrs);
		helper.setPrimaryColor(getCurrentTextColor());
	}

	public ShimmerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.helper = new ShimmerViewHelper(this, getPaint(), attrs);
		helper.setPrimaryColor(getCurrentTextColor());
	}

	@Override
	public float getGradientX() {
		return helper.getGradientX();
	}

	@Override
	public int getPrimaryColor() {
		return helper.getPrimaryColor();
	}

	@Override
	public int getReflectionColor() {
		return helper.getReflectionColor();
	}

	@Override
	public boolean isSetUp() {
		return helper.isSetUp();
	}

	@Override
	public boolean isShimmering() {
		return helper.isShimmering();
	}

	/**
	 * helper.onDraw runs before super.onDraw, so changes it makes to the shared Paint apply to
	 * this frame's text.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (helper != null) {
			helper.onDraw();
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Every size change rebuilds the gradient for the new width; only the first one also fires
		// a waiting start.
		super.onSizeChanged(w, h, oldw, oldh);
		if (helper != null) {
			helper.onSizeChanged();
		}
	}

	@Override
	public void setAnimationSetupCallback(
			ShimmerViewHelper.AnimationSetupCallback callback) {
		helper.setAnimationSetupCallback(callback);
	}

	@Override
	public void setGradientX(float gradientX) {
		helper.setGradientX(gradientX);
	}

	@Override
	public void setPrimaryColor(int primaryColor) {
		helper.setPrimaryColor(primaryColor);
	}

	@Override
	public void setReflectionColor(int reflectionColor) {
		helper.setReflectionColor(reflectionColor);
	}

	@Override
	public void setShimmering(boolean isShimmering) {
		helper.setShimmering(isShimmering);
	}

	/**
	 * Keeps the helper's primary color in step with the text color. The null check matters because
	 * TextView's constructor can call setTextColor before helper is assigned.
	 */
	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		if (helper != null)
			helper.setPrimaryColor(getCurrentTextColor());
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		super.setTextColor(colors);
		if (helper != null)
			helper.setPrimaryColor(getCurrentTextColor());
	}
}
