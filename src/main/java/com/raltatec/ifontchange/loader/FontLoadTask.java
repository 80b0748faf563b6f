/*
 * Executor job that brings one font from nothing to a loaded Typeface. Under the shared lock, it
 * first claims the font by marking its holder as waiting. It then downloads outside the lock,
 * records the outcome under the lock again and, on success, posts message 1 so the main thread can
 * bind the waiting views.
 */
package com.raltatec.ifontchange.loader;

import android.os.Message;

import com.raltatec.ifontchange.model.Font;
import com.raltatec.ifontchange.util.LogUtil;

/**
 * 操作：
 * <li>downloadFont下载
 * <li>解压
 * <li>loadTypeface
 */
final class FontLoadTask implements Runnable {
    final FontLoader loader;
    private Font font;

    public FontLoadTask(FontLoader loader, Font font) {
        this.loader = loader;
        this.font = font;
    }

    @Override
    public final void run() {
        synchronized (loader.lock) {
            FontHolder fontHolder = loader.cache.get(font);
            // A holder already waiting or loaded means another task has claimed this font, so
            // duplicate tasks for the same font exit here.
            if (fontHolder != null && fontHolder.state != 0) {
                return;
            }
            if (fontHolder == null) {
                fontHolder = new FontHolder();
            }
            fontHolder.state = 2;
            loader.cache.put(font, fontHolder);
            LogUtil.d("FontLoader", "RunnableLoadImage:" + font.toString() + " cached to be loaded");
        }
        // The network and unzip work runs without the lock, so other fonts and the main thread are
        // not blocked meanwhile.
        String path = loader.downloadFont(font);
        synchronized (loader.lock) {
            FontHolder fontHolder = loader.cache.get(font);
            if (fontHolder != null) {
                if (path != null) {
                    fontHolder.state = 1;
                    fontHolder.path = path;
                    FontLoader.loadTypeface(fontHolder);
                    LogUtil.d("FontLoader", "LoadImageRunnable:" + font.toString() + " was loaded");
                } else {
                    // Back to state 0 so a later loadFont or handleMessage queues a new try.
                    fontHolder.state = 0;
                    LogUtil.e("FontLoader", "LoadImageRunnable:" + font.toString() + " load error");
                }
            } else {
                fontHolder = new FontHolder();
                if (path != null) {
                    fontHolder.state = 1;
                    fontHolder.path = path;
                    FontLoader.loadTypeface(fontHolder);
                    LogUtil.d("FontLoader", "LoadImageRunnable:" + font.toString() + " was loaded");
                } else {
                    fontHolder.state = 0;
                    LogUtil.e("FontLoader", "LoadImageRunnable:" + font.toString() + " load error");
                }

            }
        }
        // No message on failure: views stay on their fallback text and remain in the registry.
        if (path != null) {
            Message msg = loader.handler.obtainMessage(1);
            msg.obj = font;
            loader.handler.sendMessage(msg);
        }

    }
}
