/*
 * Empty abstract base type that MFontInfo extends; it declares no members.
 */
package com.raltatec.ifontchange.model;

public abstract class FontInfo {
}
