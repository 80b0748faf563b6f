/*
 * Shared constants for the app: a byte size unit, an app folder name, font file name parts,
 * preference and setting keys, the text offered for sharing, and the keys for the feature
 * switches.
 */
package com.raltatec.ifontchange.util;

public class Global {

    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    public static final int MB = 1024 * 1024;
    public static final String APPPATH = "ifontchange";
    public static final String PACKAGENAME = "mvqVshwzuywbsh-hUvOYmv66UhI-";
    public static final String CHANNEL_NAME = "UMENG_CHANNEL";
    /**
     * A prefix and two suffixes for font file names: a temporary ".tmp" ending and an ".apk"
     * ending.
     */
    public static final String FONT_NAME_PRE="font_";
    public static final String FONT_NAME_TMP=".tmp";
    public static final String FONT_NAME_SUX=".apk";
    public final static String SHOW_AD_FLAG	="show_ad_flag";
    public final static String LOCAL_VERSION_CODE ="localVersionCode";
    public static final String PREF_DOWNLOAD_IDS="pref_download_ids";
    /**
     * A comma placed between the download ids kept under the preference key above.
     */
    public static final String ID_SEPARATOR=",";
    public static final String SHARETEXT="@字体小助手，可能是Android上最好的换字体换件！支持小米、三星、华为、OPPO等手机一键更换字体，无需ROOT手机。拥有最全、最热门的字体、软件界面清爽干净、无任何广告...马上下载来试一试吧！http://downloads.example/latest-signed.apk";
    //umeng开关
    public static final String UM_BANNERAD_FLAG_KEY = "show_bannerad_flag";
    public static final String UM_POPAD_FLAG_KEY = "show_popad_flag";
    public static final String UM_APPOFFERS_FLAG_KEY = "show_appoffers_flag";
    public static final String UM_ACTIVATE_FLAG_KEY = "show_activate_flag";
}
