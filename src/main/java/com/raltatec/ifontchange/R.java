package com.raltatec.ifontchange;

public final class R {
}
