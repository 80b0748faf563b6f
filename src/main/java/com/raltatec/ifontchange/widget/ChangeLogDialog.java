/*
 * Reads the raw change log, wraps it in an HTML page whose style block holds the text given to
 * setStyle, and shows it in an AlertDialog with a confirm button. The style is read inside show,
 * so setStyle must come before it.
 */
package com.raltatec.ifontchange.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import com.raltatec.ifontchange.R;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Shows the change log (res/raw/changelog.html) in a WebView with the given style sheet.
 */
public class ChangeLogDialog {
    private final Activity activity;
    private String style = "";

    public ChangeLogDialog(Activity activity) {
        this.activity = activity;
    }

    public void setStyle(String css) {
        style = css;
    }

    public void show() {
        InputStream in = activity.getResources().openRawResource(R.raw.changelog);
        // The \\A delimiter matches only the start of input, so next returns the whole stream as
        // one token; an empty file has no token, hence the empty body.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        // Closing the scanner also closes the raw resource stream.
        scanner.close();
        WebView webView = new WebView(activity);
        webView.loadDataWithBaseURL(null, "<html><head><style>" + style + "</style></head><body>"
                + body + "</body></html>", "text/html", "UTF-8", null);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.change_log_title)
                .setView(webView)
                .setPositiveButton(R.string.dialog_button_confirm, null)
                .show();
    }
}
