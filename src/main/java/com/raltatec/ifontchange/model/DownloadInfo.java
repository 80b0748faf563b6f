/*
 * Pairs an MFontInfo with a long download id and an int flag through unchecked accessors; a new
 * instance starts with id 0, flag 0 and a null font.
 */
package com.raltatec.ifontchange.model;

public class DownloadInfo {
    private long mDownloadId;
    private MFontInfo mFontInfo;
    private int mDownloadFlag;

    public int getDownloadFlag() {
        return this.mDownloadFlag;
    }

    public long getDownloadId() {
        return this.mDownloadId;
    }

    public MFontInfo getFontInfo() {
        return this.mFontInfo;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.mDownloadFlag = downloadFlag;
    }

    public void setDownloadId(long downloadId) {
        this.mDownloadId = downloadId;
    }

    public void setFontInfo(MFontInfo fontInfo) {
        this.mFontInfo = fontInfo;
    }
}
