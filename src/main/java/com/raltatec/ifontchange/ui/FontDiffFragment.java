/*
 * Compares a downloaded font against the default one. onCreateView reads the MFontInfo argument,
 * works out the folder under external storage where that font's build lives, finds the sample and
 * label views, and starts FontDiffLoadTask with the font id. The view fields are package-visible
 * so that the task can reach them.
 */
package com.raltatec.ifontchange.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.model.MFontInfo;

/**
 * The same sample line in the default font and in the downloaded one. FontDiffLoadTask unpacks
 * the font into fontDir, the fonts folder of the font's theme build.
 */
public class FontDiffFragment extends BaseFragment {
    String fontDir;
    String sampleText;
    MFontInfo fontInfo;
    View loadingView;
    View contentView;
    TextView newFontLabel;
    TextView newFontSample;
    TextView defaultFontSample;
    TextView latinFontLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_diff, container, false);
        fontInfo = (MFontInfo) getArguments().getSerializable("FONTINFO");
        // For a font named Foo this gives <external storage>/xFont/.build/Foo/fonts; the name goes
        // into the path as it is, with no escaping.
        fontDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xFont/.build/"
                + fontInfo.getFontName() + "/fonts";
        loadingView = view.findViewById(R.id.diff_loading);
        contentView = view.findViewById(R.id.diff_content);
        newFontLabel = (TextView) view.findViewById(R.id.new_font_label);
        newFontSample = (TextView) view.findViewById(R.id.new_font_sample);
        defaultFontSample = (TextView) view.findViewById(R.id.default_font_sample);
        latinFontLabel = (TextView) view.findViewById(R.id.latin_font_label);
        // The task starts on every view creation, so recreating the view runs it again.
        new FontDiffLoadTask(this).execute(new Integer[]{fontInfo.getFontId()});
        return view;
    }
}
