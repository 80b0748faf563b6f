/*
 * Prepares the font comparison shown by FontDiffFragment. In the background it picks a random
 * sample sentence and makes sure DroidSansFallback.ttf exists in the fragment's fontDir, unzipping
 * it for the font's download path when it is missing. Back on the UI thread it swaps the loading
 * view for the content. On success it applies the fallback font to the new-font label and sample,
 * and DroidSans.ttf to the Latin label. The task and the fragment share sampleText and fontDir.
 */
package com.raltatec.ifontchange.ui;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.util.FileUtil;
import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.util.Utils;

import java.io.File;
import java.util.Random;

final class FontDiffLoadTask extends AsyncTask {
    final FontDiffFragment fontDiffFragment;

    FontDiffLoadTask(FontDiffFragment fontDiffFragment) {
        super();
        this.fontDiffFragment = fontDiffFragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Boolean result;
        // Callers pass a single Integer font id. An id of 0 reports failure at once, without
        // choosing a sample text.
        int fontId = ((Integer[]) params)[0];
        if (fontId == 0) {
            result = false;
        } else {
            File f = new File(this.fontDiffFragment.fontDir, "DroidSansFallback.ttf");
            String[] msgs = this.fontDiffFragment.getResources().getStringArray(R.array.xd_message);
            Random random = new Random();
            // nextInt(length) gives 0 to length-1, for example 0 to 4 for five messages. An empty
            // array makes nextInt throw.
            int idx = random.nextInt(msgs.length);
            this.fontDiffFragment.sampleText = msgs[idx];
            // An existing fallback file counts as success and skips extraction.
            if (f.exists()) {
                LogUtil.i(this.fontDiffFragment.getTag(), "ttf exists!");
                result = true;
            } else {
                String downloadPath = Utils.getFontDownloadPath(this.fontDiffFragment.fontInfo.getFontName());
                // The result here is whatever FileUtil.unZipFontsFromApk returns for this id,
                // download path and target folder.
                result = FileUtil.unZipFontsFromApk(fontId, downloadPath, this.fontDiffFragment.fontDir);
            }
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        // The views are swapped on every result, so a failed load still reveals the content with
        // its default typefaces.
        this.fontDiffFragment.loadingView.setVisibility(View.GONE);
        this.fontDiffFragment.contentView.setVisibility(View.VISIBLE);
        if (success) {
            try {
                // Both files are loaded by fixed names inside fontDir. An exception from either
                // load is caught and only logged, and if the first load throws, the Latin label
                // keeps its old typeface.
                Typeface fallbackTypeface = Typeface.createFromFile(this.fontDiffFragment.fontDir + "/DroidSansFallback.ttf");
                if (fallbackTypeface != null) {
                    this.fontDiffFragment.newFontLabel.setTypeface(fallbackTypeface);
                    this.fontDiffFragment.newFontSample.setTypeface(fallbackTypeface);
                    if (!TextUtils.isEmpty(this.fontDiffFragment.sampleText)) {
                        this.fontDiffFragment.defaultFontSample.setText(this.fontDiffFragment.sampleText);
                        this.fontDiffFragment.newFontSample.setText(this.fontDiffFragment.sampleText);
                    }
                }

                Typeface sansTypeface = Typeface.createFromFile(this.fontDiffFragment.fontDir + "/DroidSans.ttf");
                if (sansTypeface != null) {
                    this.fontDiffFragment.latinFontLabel.setTypeface(sansTypeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(this.fontDiffFragment.getTag(), "createFromFile exception!");
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
