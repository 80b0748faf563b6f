/*
 * Per-font cache entry of FontLoader, holding the load state, downloaded file path and a softly
 * held Typeface, read and written under FontLoader.lock.
 */
package com.raltatec.ifontchange.loader;

import android.graphics.Typeface;

import java.lang.ref.Reference;

/**
 * 状态：
 * <li>0:未加载
 * <li>1:加载完成
 * <li>2：等待加载
 * loadState
 */
final class FontHolder {
    int state;
    Reference<Typeface> typeface;
    String path;

    FontHolder() {
    }
}
