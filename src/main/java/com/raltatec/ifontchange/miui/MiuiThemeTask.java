/*
 * Builds a MIUI theme package (.mtz) for one font, using the same three AsyncTask stages as
 * EmuiThemeTask. onPreExecute blocks the view and shows progress, doInBackground produces the
 * package path or null, and onPostExecute restores the UI and reports the result. The build reuses
 * an existing package, extracts fonts when needed, renders a small name preview and a full sample
 * preview, and writes description.xml. The renderer is chosen by MIUI version, and the build
 * folder is zipped without its EMUI subfolder.
 */
package com.raltatec.ifontchange.miui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.DeviceUtil;
import com.raltatec.ifontchange.util.FileUtil;
import com.raltatec.ifontchange.util.ToastUtil;
import com.raltatec.ifontchange.util.Utils;
import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.QuitDialogContentView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.xmlpull.v1.XmlSerializer;

public class MiuiThemeTask extends AsyncTask<MFontInfo, Void, String> {
    Context context;
    private ProgressDialog progressDialog;
    /**
     * Per-font build directory set in doInBackground and reused by onPostExecute for cleanup after
     * a failure. EmuiThemeTask builds inside its huawei subfolder.
     */
    private String themeDir;
    private View view;

    public MiuiThemeTask(Context context, ProgressDialog progressDialog, View v) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.view = v;
    }

    /**
     * Same recursive delete as in EmuiThemeTask: children first, then the folder itself. Missing
     * paths are skipped and delete failures are ignored.
     */
    private void deleteDirectory(String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        deleteDirectory(child.getAbsolutePath());
                    }
                    child.delete();
                }
            }
            file.delete();
        }
    }

    /**
     * Writes a minimal MIUI-Theme description.xml with title, author and version. It is serialized
     * to a string first and then written in one call, and it returns false on empty input or any
     * exception.
     */
    private boolean writeThemeDescription(String title, String path) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "MIUI-Theme");
            serializer.startTag("", "title");
            serializer.text(title);
            serializer.endTag("", "title");
            serializer.startTag("", "author");
            serializer.text(this.context.getString(R.string.author));
            serializer.endTag("", "author");
            serializer.startTag("", "version");
            serializer.text("1.0");
            serializer.endTag("", "version");
            serializer.endTag("", "MIUI-Theme");
            serializer.endDocument();
            stream.write(writer.toString().getBytes());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected String doInBackground(MFontInfo... infos) {
        // Only the first font is handled; an empty argument array throws here.
        MFontInfo info = infos[0];
        // For a font named MyFont this is <external storage>/xFont/MyFont.mtz.
        String themePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xFont/" + info.getFontName() + ".mtz";
        // an already built theme package is reused
        if (!TextUtils.isEmpty(themePath) && new File(themePath).exists()) {
            return themePath;
        }
        // This is the folder EmuiThemeTask uses as buildDir, so fonts extracted by either task are
        // reused by the other.
        this.themeDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xFont/.build" + "/" + info.getFontName();
        File fallbackFont = new File(this.themeDir, "/fonts/DroidSansFallback.ttf");
        // Extraction runs only when DroidSansFallback.ttf is missing, and a failed extraction ends
        // the build with null.
        if (!fallbackFont.exists()) {
            String fontDownloadPath = Utils.getFontDownloadPath(info.getFontName());
            boolean unZipFontsFromApk = FileUtil.unZipFontsFromApk(info.getFontId(), fontDownloadPath, this.themeDir + "/fonts");
            if (!unZipFontsFromApk) {
                return null;
            }
        }
        // On MIUI version "V6" the generator-based overload renders the small name preview; on
        // other versions the Canvas-based one does. Both write the same file.
        if (!TextUtils.equals(DeviceUtil.getMiuiVersion(), "V6")) {
            // The Canvas preview is 76 high and 400 wide for names longer than four characters,
            // otherwise 270; a five-character name gives 400. It has no footer.
            if (!MiuiUtil.creatImageFromText(this.context, info.getFontName(), 22, info.getFontName().length() > 4 ? 400 : 270, 76, 0xFFF8F8F8, this.themeDir + "/fonts/DroidSansFallback.ttf", this.themeDir + "/preview/preview_fonts_small_0" + ".jpg", false)) {
                return null;
            }
        } else if (!MiuiUtil.creatImageFromText(info.getFontName(), 50, 0xB3000000, 0xFFF8F8F8, 270, this.themeDir + "/fonts/DroidSansFallback.ttf", this.themeDir + "/preview/preview_fonts_small_0" + ".jpg", false)) {
            // The V6 path passes only a fixed width of 270 with size 50 and leaves the height to
            // the generator.
            return null;
        }
        String[] stringArray = this.context.getResources().getStringArray(R.array.text_for_preview);
        // Random sample text; an empty preview array would make nextInt throw.
        String previewText = stringArray[new Random().nextInt(stringArray.length)];
        // Both paths use two thirds of the display width, for example 1080 to 720. The Canvas path
        // also takes two thirds of the height plus a footer, while the V6 path passes text size 60
        // and no height.
        if (!TextUtils.equals(DeviceUtil.getMiuiVersion(), "V6")) {
            if (!MiuiUtil.creatImageFromText(this.context, previewText, 20, (DeviceUtil.getDisplayWidth(this.context) * 2) / 3, (DeviceUtil.getDisplayHeight(this.context) * 2) / 3, Color.WHITE, this.themeDir + "/fonts/DroidSansFallback.ttf", this.themeDir + "/preview/preview_fonts_0" + ".jpg", true)) {
                return null;
            }
        } else if (!MiuiUtil.creatImageFromText(previewText, 60, 0xB3000000, Color.WHITE, (DeviceUtil.getDisplayWidth(this.context) * 2) / 3, this.themeDir + "/fonts/DroidSansFallback.ttf", this.themeDir + "/preview/preview_fonts_0" + ".jpg", true)) {
            return null;
        }
        // The preview steps have already created themeDir through mkdirs, so the description file
        // can be opened here.
        if (!writeThemeDescription(info.getFontName(), this.themeDir + "/" + "description" + ".xml")) {
            return null;
        }
        File themeFolder = new File(this.themeDir);
        // The filter drops the huawei subfolder, so only this task's files are zipped.
        File[] listFiles = themeFolder.listFiles(new MiuiThemeFileFilter(this));
        ArrayList arrayList = new ArrayList(Arrays.asList(listFiles));
        File themeFile = new File(themePath);
        try {
            FileUtil.zipFiles(arrayList, themeFile);
            // Unlike EmuiThemeTask, this task leaves the build directory in place after a
            // successful zip.
            return themePath;
        } catch (IOException e) {
            e.printStackTrace();
            if (themeFile.exists()) {
                themeFile.delete();
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        this.view.setEnabled(true);
        // progressDialog is non-null here because onPreExecute creates one when none was given.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // On success, a dialog shows the saved path, and its buttons are handled by
        // LaunchThemeManagerListener.
        if (!TextUtils.isEmpty(result) && new File(result).exists()) {
            CustomDialog customDialog = new CustomDialog(this.context, R.string.launch_theme_manager, R.string.cancel, R.string.success, 0, new QuitDialogContentView(this.context, this.context.getString(R.string.dialog_theme_saved, result)), true, false, true);
            customDialog.setOnButtonClickListener(new LaunchThemeManagerListener(this, customDialog));
            customDialog.show();
        } else {
            ToastUtil.show(this.context, R.string.make_fail);
            // On failure the whole build directory is deleted, including extracted fonts and any
            // huawei subfolder.
            deleteDirectory(this.themeDir);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Keeps the view from being used again until onPostExecute re-enables it.
        this.view.setEnabled(false);
        // A missing dialog is replaced with a non-cancelable one so onPostExecute always has one
        // to dismiss.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.setMessage("\u6b63\u5728\u4e3a\u60a8\u5236\u4f5cMIUI\u4e3b\u9898\u5305\uff0c\u8bf7\u7a0d\u7b49...");
        this.progressDialog.show();
    }
}
