/*
 * Stand-in for the file-transfer SDK's constants holder (com.bmob.utils.thing): the charset of
 * the protocol's text.
 */
package com.bmob.utils;

public class thing {
    public static final String jv = "UTF-8";
}
