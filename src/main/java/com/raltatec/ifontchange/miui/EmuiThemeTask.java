/*
 * Builds an EMUI theme package (.hwt) for one font on a background thread and reports the result
 * on the UI thread. onPreExecute disables the trigger view and shows a progress dialog.
 * doInBackground either returns an existing package or extracts the font files, copies them under
 * EMUI font names, renders a preview image, writes description.xml and zips the result.
 * onPostExecute restores the UI and shows either a success dialog or a failure toast, and a null
 * result means some step failed. Its working folder is the huawei subfolder of the same build
 * directory MiuiThemeTask uses.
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

public class EmuiThemeTask extends AsyncTask<MFontInfo, Void, String> {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Set in doInBackground to the huawei subfolder and read again by onPostExecute to clean up
     * after a failure; it stays null when an existing package is returned.
     */
    private String themeDir;
    private View view;

    public EmuiThemeTask(Context context, ProgressDialog progressDialog, View v) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.view = v;
    }

    /**
     * Recursively deletes path: each subdirectory is emptied first, because File.delete fails on a
     * non-empty directory, then each child is deleted, then path itself. A missing path or a plain
     * file is left alone, and delete results are ignored.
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
     * Writes the HwTheme description.xml. The XML is serialized into a StringWriter and then
     * written to the file in one call. An empty title or path returns false before any file is
     * touched, and any exception, such as a missing parent folder, also returns false.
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
            serializer.startTag("", "HwTheme");
            serializer.startTag("", "title");
            serializer.text(title);
            serializer.endTag("", "title");
            serializer.startTag("", "title-cn");
            serializer.text(title);
            serializer.endTag("", "title-cn");
            serializer.startTag("", "author");
            serializer.text(this.context.getString(R.string.author));
            serializer.endTag("", "author");
            serializer.startTag("", "designer");
            serializer.text(this.context.getString(R.string.author));
            serializer.endTag("", "designer");
            serializer.startTag("", "screen");
            serializer.text("HD");
            serializer.endTag("", "screen");
            serializer.startTag("", "version");
            serializer.text("2.1");
            serializer.endTag("", "version");
            serializer.startTag("", "osversion");
            serializer.text("4.2.2");
            serializer.endTag("", "osversion");
            serializer.startTag("", "font");
            serializer.text(title);
            serializer.endTag("", "font");
            serializer.startTag("", "briefinfo");
            serializer.endTag("", "briefinfo");
            serializer.endTag("", "HwTheme");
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
        // Only the first font is used; calling execute with no arguments throws here.
        MFontInfo info = infos[0];
        // For a font named MyFont this is <external storage>/HWThemes/MyFont.hwt.
        String themePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HWThemes/" + info.getFontName() + ".hwt";
        // an already built theme package is reused
        if (!TextUtils.isEmpty(themePath) && new File(themePath).exists()) {
            return themePath;
        }
        // buildDir is the same folder MiuiThemeTask uses as its themeDir. The EMUI files go into
        // its huawei subfolder, so the fonts extracted into buildDir/fonts serve both tasks.
        String buildDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xFont/.build" + "/" + info.getFontName();
        this.themeDir = buildDir + "/" + "huawei";
        File chineseFont = new File(this.themeDir, "/fonts/DroidSansChinese.ttf");
        // The font copies are made only when the EMUI Chinese font is missing, so a copy left by
        // an earlier run is kept as is.
        if (!chineseFont.exists()) {
            File fallbackFont = new File(buildDir, "/fonts/DroidSansFallback.ttf");
            // Extraction into the shared buildDir/fonts runs only when the fallback font is
            // absent, and a failed extraction ends the build with null.
            if (!fallbackFont.exists()) {
                String fontDownloadPath = Utils.getFontDownloadPath(info.getFontName());
                if (!FileUtil.unZipFontsFromApk(info.getFontId(), fontDownloadPath, buildDir + "/fonts")) {
                    return null;
                }
            }
            try {
                // The package gets renamed copies: DroidSansFallback becomes DroidSansChinese, and
                // DroidSans serves as both Roboto-Bold and Roboto-Regular.
                FileUtil.copyFile(fallbackFont, chineseFont);
                File droidSans = new File(buildDir, "/fonts/DroidSans.ttf");
                FileUtil.copyFile(droidSans, new File(this.themeDir, "/fonts/Roboto-Bold.ttf"));
                FileUtil.copyFile(droidSans, new File(this.themeDir, "/fonts/Roboto-Regular.ttf"));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        String[] stringArray = this.context.getResources().getStringArray(R.array.text_for_preview);
        // Picks one random sample text from the preview array; an empty array would make nextInt
        // throw.
        String previewText = stringArray[new Random().nextInt(stringArray.length)];
        // Must run after the copy step because it draws with the copied Chinese font. On a
        // 1080x1920 screen the white image is 720 wide and 1280 + 1920/16 = 1400 high, including
        // the footer. Its mkdirs call for the preview folder also creates themeDir before
        // description.xml is opened.
        if (!MiuiUtil.creatImageFromText(this.context, previewText, 20, (DeviceUtil.getDisplayWidth(this.context) * 2) / 3, (DeviceUtil.getDisplayHeight(this.context) * 2) / 3, Color.WHITE, this.themeDir + "/fonts/DroidSansChinese.ttf", this.themeDir + "/preview/cover.jpg", true)) {
            return null;
        }
        try {
            // The same image also serves as the first preview page.
            FileUtil.copyFile(new File(this.themeDir + "/preview/cover.jpg"), new File(this.themeDir + "/preview/preview_fonts_0" + ".jpg"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (!writeThemeDescription(info.getFontName(), this.themeDir + "/" + "description" + ".xml")) {
            return null;
        }
        // Every top-level entry of themeDir (fonts, preview, description.xml) goes to
        // FileUtil.zipFiles. If zipping fails, any output file it left is deleted.
        File themeFolder = new File(this.themeDir);
        File[] listFiles = themeFolder.listFiles();
        ArrayList arrayList = new ArrayList(Arrays.asList(listFiles));
        File themeFile = new File(themePath);
        try {
            FileUtil.zipFiles(arrayList, themeFile);
        } catch (IOException e) {
            e.printStackTrace();
            if (themeFile.exists()) {
                themeFile.delete();
            }
            return null;
        }
        // Only the huawei subfolder is removed on success; the extracted fonts in buildDir stay
        // for later builds of either package type.
        deleteDirectory(this.themeDir);
        return themePath;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Re-enables the view that onPreExecute disabled, whether or not the build succeeded.
        this.view.setEnabled(true);
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Success means a non-empty path whose file exists; the dialog text includes that path.
        if (!TextUtils.isEmpty(result) && new File(result).exists()) {
            CustomDialog customDialog = new CustomDialog(this.context, 0, 0, R.string.success, R.string.dialog_button_ok, new QuitDialogContentView(this.context, this.context.getString(R.string.dialog_theme_dir, result)), true, true, true);
            customDialog.setOnButtonClickListener(new EmuiDialogDismissListener(this, customDialog));
            customDialog.show();
        } else {
            ToastUtil.show(this.context, R.string.make_fail);
            // On failure the partly built huawei folder is removed.
            deleteDirectory(this.themeDir);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Keeps the view from being used again until onPostExecute re-enables it.
        this.view.setEnabled(false);
        // A null dialog from the caller is replaced with a non-cancelable one, so onPostExecute
        // can rely on progressDialog being non-null.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.setMessage("\u6b63\u5728\u4e3a\u60a8\u5236\u4f5cEMUI\u4e3b\u9898\u5305\uff0c\u8bf7\u7a0d\u7b49...");
        this.progressDialog.show();
    }
}
