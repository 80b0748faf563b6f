/*
 * Row view for a font in a group list. onFinishInflate finds the preview, size and download-icon
 * views, and bind fills them from one font; unlike the other font rows, it shows no label badge.
 */
package com.raltatec.ifontchange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.loader.FontLoader;
import com.raltatec.ifontchange.model.Font;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.Global;
import com.raltatec.ifontchange.util.Utils;

public class GroupFontListItem extends BaseListItem<MFontInfo> {

	private Context context;
	private TextView previewText;
	private TextView sizeText;
	private ImageView downloadIcon;

	public GroupFontListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void bind(final MFontInfo item) {

		// The name is set as plain text first, and FontLoader then receives the same view and
		// name.
		previewText.setText(item.getFontName());
		// Same divisor as the other font rows (Global.MB), but 0 as the last argument
		// instead of 1.
		sizeText.setText(context.getString(R.string.font_size,
				Utils.getFormat(item.getFontSize(), Global.MB, 0)));
		// Both branches set an icon, so a reused row drops the earlier item's download state.
		if (Utils.checkFontDownload(item.getFontName())) {
			downloadIcon.setImageResource(R.drawable.downloaded);
		} else {
			downloadIcon.setImageResource(R.drawable.to_downloading);
		}
		// The shared FontLoader gets the preview view and a Font built from name and preview URL,
		// with the name repeated as the last argument.
		FontLoader.getInstance().loadFont(previewText,
				new Font(item.getFontName(), item.getFontPreviewUrl()), item.getFontName());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		previewText = (TextView) findViewById(R.id.preview_text);
		sizeText = (TextView) findViewById(R.id.size_text);
		downloadIcon = (ImageView) findViewById(R.id.download_icon);
	}
}
