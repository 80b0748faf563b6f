package com.raltatec.ifontchange;

/**
 * poetry_tang is entry 0 and poetry_song is entry 1, even though they are listed in the other
 * order.
 */
public final class R$array {
    public static final int poetry_song=0x7f0e0001;
    public static final int poetry_tang=0x7f0e0000;
}
