/*
 * Stand-in for the native text renderer libduokantext: its debug switch.
 */
package com.miui.duokantext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BaseTextRender.class)
public class ShadowBaseTextRender {
    @Implementation
    protected static void nativeEnableDebug(boolean enable) {
    }
}
