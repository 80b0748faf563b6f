/*
 * Shows one font's details from the FONTINFO argument. FontLoader applies the font to the sample
 * TextView, keyed by the font name, and the size and author lines are formatted through string
 * resources. No fields are kept, so each view creation repeats the work.
 */
package com.raltatec.ifontchange.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.loader.FontLoader;
import com.raltatec.ifontchange.model.Font;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.Global;
import com.raltatec.ifontchange.util.Utils;

/**
 * The font of the FONTINFO argument: its name drawn in the font from its preview zip, with its
 * size and author.
 */
public class FontPreviewFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_preview, container, false);
        MFontInfo fontInfo = (MFontInfo) getArguments().getSerializable("FONTINFO");
        TextView sample = (TextView) view.findViewById(R.id.preview_text);
        // FontLoader works on the TextView itself, and Font pairs the name with the preview URL
        // that the typeface comes from.
        FontLoader.getInstance().loadFont(sample,
                new Font(fontInfo.getFontName(), fontInfo.getFontPreviewUrl()), fontInfo.getFontName());
        ((TextView) view.findViewById(R.id.size_text)).setText(getString(R.string.font_size,
                Utils.getFormat(fontInfo.getFontSize(), Global.MB, 1)));
        ((TextView) view.findViewById(R.id.author_text)).setText(getString(R.string.font_author,
                fontInfo.getFontUser()));
        return view;
    }
}
