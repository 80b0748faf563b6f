/*
 * Wraps a Canvas drawing into a Bitmap and keeps the Canvas translation in Java so the current
 * offset can be read back. save and restore push and pop both the Canvas state and a translation
 * record kept on a list used as a stack.
 */
package com.miui.duokantext;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class Render {
	static class StateInfo {
		float mTransX;
		float mTransY;

		StateInfo() {
			mTransX = 0;
			mTransY = 0;
		}

		StateInfo(StateInfo other) {
			mTransX = other.mTransX;
			mTransY = other.mTransY;
		}

		void translate(float dx, float dy) {
			mTransX += dx;
			mTransY += dy;
		}
	}

	Bitmap mBitmap;
	Canvas mCanvas;
	List<StateInfo> mStateInfos;
	StateInfo mCurrentState;

	/**
	 * The Canvas stays null until setBitmap is called, so translate, save and restore must not be
	 * called before it.
	 */
	public Render() {
		mCurrentState = new StateInfo();
		mStateInfos = new ArrayList<StateInfo>();
	}

	public Render(Bitmap bitmap) {
		mCurrentState = new StateInfo();
		mStateInfos = new ArrayList<StateInfo>();
		mBitmap = bitmap;
		mCanvas = new Canvas(mBitmap);
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public Canvas getCanvas() {
		return mCanvas;
	}

	public float getTranslateX() {
		return mCurrentState.mTransX;
	}

	public float getTranslateY() {
		return mCurrentState.mTransY;
	}

	public void restore() {
		int count = mStateInfos.size();
		if (count > 0) {
			// On an empty stack the Java translation is kept, but Canvas.restore is still called.
			mCurrentState = mStateInfos.get(count - 1);
			mStateInfos.remove(count - 1);
		}
		mCanvas.restore();
	}

	public void save() {
		// The current record is pushed and work goes on with a copy, so later translations leave
		// the saved one unchanged.
		mStateInfos.add(mCurrentState);
		mCurrentState = new StateInfo(mCurrentState);
		mCanvas.save();
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		if (mCanvas == null) {
			mCanvas = new Canvas(bitmap);
		} else {
			mCanvas.setBitmap(bitmap);
		}
	}

	public void translate(float dx, float dy) {
		mCanvas.translate(dx, dy);
		mCurrentState.translate(dx, dy);
	}
}
