/*
 * Registers images by source (a resource id, a Uri or a path string) and hands back one ImageInfo
 * per source as an opaque handle. Bitmaps are decoded on demand from that source, kept in an LRU
 * cache bounded by total bytes, and evicted as needed. Image width and height either come from
 * appendImage or, while they are 0, are taken from the decoded bitmap the first time they are
 * asked for.
 */
package com.miui.duokantext;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResourceManager {

	static class BitmapCache extends LruCache<Object, Bitmap> {

		final ResourceManager manager;

		BitmapCache(ResourceManager manager, int maxSize) {
			super(maxSize);
			this.manager = manager;
		}

		@Override
		protected int sizeOf(Object key, Bitmap value) {
			// Each entry is weighed by its pixel bytes, so the cache limit is a byte budget rather
			// than a bitmap count.
			return value.getByteCount();
		}
	}

	public static class ImageInfo {

		final ResourceManager manager;

		public int image_height;

		public int image_width;

		public Object source;

		ImageInfo(ResourceManager manager, Object source, int width, int height) {
			this.manager = manager;
			this.source = source;
			this.image_width = width;
			this.image_height = height;
		}

		public Bitmap getImage() {
			return manager.getImage(this);
		}

		public int getImageHeight() {
			return manager.getImageHeight(this);
		}

		public int getImageWidth() {
			return manager.getImageWidth(this);
		}

	}

	private Map<Object, ImageInfo> mImageTable;
	private LruCache<Object, Bitmap> mBitmapCache;
	private Context mContext;

	public ResourceManager(Context context, int size) {
		mContext = context;
		// Because of sizeOf, size is a total in bytes.
		mBitmapCache = new BitmapCache(this, size);
	}

	public Object appendImage(int res_id) {
		return appendImage(res_id, 0, 0);
	}

	public Object appendImage(int res_id, int width, int height) {
		return appendImage(Integer.valueOf(res_id), width, height);
	}

	public Object appendImage(Uri uri) {
		return appendImage(uri, 0, 0);
	}

	public Object appendImage(Uri uri, int width, int height) {
		return appendImage((Object) uri, width, height);
	}

	/**
	 * Asking again for the same source returns the same ImageInfo. A positive width or height
	 * replaces the stored one and 0 keeps it: appendImage(p, 40, 0) after appendImage(p, 0, 30)
	 * gives 40 by 30.
	 */
	protected Object appendImage(Object source, int width, int height) {
		ImageInfo info = null;
		// The table is created on first use, so the first call skips the lookup.
		if (mImageTable == null) {
			mImageTable = new HashMap<Object, ImageInfo>();
		} else {
			info = mImageTable.get(source);
		}
		if (info == null) {
			info = new ImageInfo(this, source, width, height);
			mImageTable.put(source, info);
		}
		if (width > 0)
			info.image_width = width;
		if (height > 0)
			info.image_height = height;
		return info;
	}

	public Object appendImage(String path) {
		return appendImage(path, 0, 0);
	}

	public Object appendImage(String path, int width, int height) {
		return appendImage((Object) path, width, height);
	}

	public void destroy() {
		// Only decoded bitmaps are dropped; the table still holds every ImageInfo, so images can
		// be decoded again later.
		mBitmapCache.evictAll();
	}

	public Bitmap getImage(Object source) {
		// source must be a handle returned by appendImage; any other object makes the cast fail.
		ImageInfo info = (ImageInfo) source;
		Bitmap bmp = mBitmapCache.get(source);
		if (bmp == null) {
			bmp = loadImage(info);
			// A failed decode is not cached, so each later call tries to load it again.
			if (bmp != null) {
				mBitmapCache.put(source, bmp);
			}
		}
		return bmp;
	}

	public int getImageHeight(Object source) {
		ImageInfo info = (ImageInfo) source;
		// 0 means the height is unknown. The bitmap is decoded once and its height is stored; a
		// failed decode leaves 0.
		if (info.image_height == 0) {
			Bitmap bmp = getImage(source);
			if (bmp != null)
				info.image_height = bmp.getHeight();
		}
		return info.image_height;
	}

	public int getImageWidth(Object source) {
		ImageInfo info = (ImageInfo) source;
		// 0 means the width is unknown. The bitmap is decoded once and its width is stored; a
		// failed decode leaves 0.
		if (info.image_width == 0) {
			Bitmap bmp = getImage(source);
			if (bmp != null)
				info.image_width = bmp.getWidth();
		}
		return info.image_width;
	}

	protected Bitmap loadImage(ImageInfo info) {
		Bitmap bmp = null;
		if (info.source instanceof Integer) {
			bmp = BitmapFactory.decodeResource(mContext.getResources(),
					(Integer) info.source);
		} else if (info.source instanceof String) {
			String s = (String) info.source;
			if (s.startsWith("assets://")) {
				AssetManager am = mContext.getAssets();
				try {
					InputStream is = am.open(s.substring(9));
					bmp = BitmapFactory.decodeStream(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				bmp = BitmapFactory.decodeFile(s);
			}
		} else if (info.source instanceof Uri) {
			try {
				InputStream is = mContext.getContentResolver().openInputStream((Uri) info.source);
				bmp = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bmp;
	}
}
