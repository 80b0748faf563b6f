/*
 * Renders a RichText layout through native code, either onto a Canvas with an optional clip or
 * into a JPEG file. saveToJPEGFile sets the layout width, then reads back the measured size. It
 * redraws the whole text into one reused bitmap strip of at most 800 rows, shifted up each time,
 * and passes each strip's pixels to a JPEGEncoder in top-to-bottom order between startCompress and
 * finishCompress.
 */
package com.miui.duokantext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.Log;

public class ComplexTextRender extends BaseTextRender {

	private int nativeHandle;
	private RichText mText;

	/**
	 * Until layout reports otherwise, the measured size is 1000 by 800.
	 */
	public ComplexTextRender() {
		nativeInit();
		mTextWidth = 1000;
		mTextHeight = 800;
	}

	private native void nativeDestroy();

	private native void nativeDrawText(Canvas canvas, int clip_left,
			int clip_top, int clip_right, int clip_bottom);

	private native int nativeGetFirstLineBaseLine();

	private native void nativeInit();

	private native void nativeRenderText(Bitmap bitmap, Canvas canvas, int cur_y, int offset, int img_width, 
			int img_height, int start_y, int end_y);

	private native void nativeRequestLayout();

	private native void nativeSetFontFile(String fontFile);

	private native void nativeSetWidth(int width);

	@Override
	public void destroy() {
		nativeDestroy();
		nativeHandle = 0;
	}

	@Override
	public void drawText(Canvas canvas) {
		drawText(canvas, null);
	}

	public void drawText(Canvas canvas, Rect clip) {
		// A null clip is passed to native code as all four edges -1.
		if (clip != null){
			nativeDrawText(canvas, clip.left, clip.top, clip.right, clip.bottom);
		}else{
			nativeDrawText(canvas, -1, -1, -1, -1);
		}
	}

	@Override
	public int getFirstLineBaseLine() {
		return nativeGetFirstLineBaseLine();
	}

	public void renderText(Bitmap bitmap, Canvas canvas, int cur_y, int offset, int img_width, 
			int img_height, int start_y, int end_y){
		nativeRenderText(bitmap, canvas, cur_y, offset, img_width, img_height, start_y, end_y);
	}
	
	public void saveToJPEGFile(String fileName, int quality, int width) {
		// The width argument is only used to lay out the text; the bitmap and encoder use the
		// measured width read back just after.
		setTextWidth(width);
		width = getMeasuredTextWidth();
		int height = getMeasuredTextHeight();
		
		// The text is rendered in strips of at most 800 rows
		Bitmap bmp = Bitmap.createBitmap(width, height < 800 ? height : 800, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bmp);
		JPEGEncoder encoder = new JPEGEncoder(fileName, quality, width, height);
		
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		
		int cur_y = 0;
		int offset = 0;
		
		encoder.startCompress();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,  
		        Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG));  
		
		// For a measured height of 2000, the strips are 800, 800 and 400 rows, and cur_y goes 0,
		// 800, 1600, 2000.
		while(cur_y<height){
			canvas.save();
			Log.i("Duokan","Save to JPEG offset="+offset+", cur_y="+cur_y);
			// Shifting up by cur_y puts text row cur_y at bitmap row 0, so each pass draws the
			// next strip into the same bitmap.
			canvas.translate(0, -cur_y);
			
			// The bitmap is reused, so the strip is painted white first; otherwise the previous
			// strip's text would show through.
			canvas.drawRect(0, cur_y, width, cur_y+bmp.getHeight(), paint);
			
			drawText(canvas);
			
			int print_height = height-cur_y;
			
			if (print_height>800){
				print_height = 800;
			}
			
			cur_y+=print_height;
			Log.i("Duokan","Save To JPEG height="+print_height);

			int[] pixels = new int[width*print_height];
			// For the last, shorter strip only print_height rows are read, so leftover rows below
			// it are never encoded.
			bmp.getPixels(pixels, 0, width, 0, 0, width, print_height);
			encoder.savePixels(pixels, print_height);
			
			offset = print_height;
			
			canvas.restore();
		}

		encoder.finishCompress();
	}

	public void setFont(String fontFile) {
		nativeSetFontFile(fontFile);
	}

	public void setRichText(RichText text) {
		// The new text is only stored here; the native layout is asked to redo itself.
		mText = text;
		nativeRequestLayout();
	}

	public void setTextWidth(int width) {
		nativeSetWidth(width);
	}
}
