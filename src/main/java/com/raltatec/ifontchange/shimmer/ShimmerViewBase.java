/*
 * Lists what Shimmer and ShimmerViewHelper need from a view: the gradient offset the animator
 * moves, the shimmering flag, setup state with a callback for views not yet sized, and both
 * gradient colors.
 */
package com.raltatec.ifontchange.shimmer;

/**
 * A view whose text can shimmer; ShimmerViewHelper does the work.
 */
public interface ShimmerViewBase {
	float getGradientX();

	void setGradientX(float gradientX);

	boolean isShimmering();

	void setShimmering(boolean isShimmering);

	boolean isSetUp();

	void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback);

	int getPrimaryColor();

	void setPrimaryColor(int primaryColor);

	int getReflectionColor();

	void setReflectionColor(int reflectionColor);
}
