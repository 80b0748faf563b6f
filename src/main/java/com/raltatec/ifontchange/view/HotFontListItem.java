/*
 * Fills a font row in the hot list: size text from Utils.getFormat, a download-state icon, a
 * FontLoader preview, and a badge chosen from the label string. The four views are found once in
 * onFinishInflate, so bind must not run before inflation completes.
 */
package com.raltatec.ifontchange.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.loader.FontLoader;
import com.raltatec.ifontchange.model.Font;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.Global;
import com.raltatec.ifontchange.util.Utils;

public class HotFontListItem extends BaseListItem<MFontInfo> {

	private Context context;
	private TextView previewText;
	private TextView sizeText;
	private ImageView downloadIcon;
	private ImageView labelIcon;

	public HotFontListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void bind(final MFontInfo item) {
		// Passes Global.MB and 1 to getFormat; GroupFontListItem passes 0 instead.
		sizeText.setText(context.getString(R.string.font_size,
				Utils.getFormat(item.getFontSize(), Global.MB, 1)));
		// Each branch sets an image, so a recycled row never shows the previous font's icon.
		if (Utils.checkFontDownload(item.getFontName())) {
			downloadIcon.setImageResource(R.drawable.downloaded);
		} else {
			downloadIcon.setImageResource(R.drawable.to_downloading);
		}
		// The preview view and a Font made from name and preview URL go to the shared FontLoader,
		// with the name passed again at the end.
		FontLoader.getInstance().loadFont(previewText,
				new Font(item.getFontName(), item.getFontPreviewUrl()), item.getFontName());

		String label = item.getLabel();

		if (!TextUtils.isEmpty(label)) {
			// Matching is exact and case-sensitive: "new" gives label_new, while "NEW", an unknown
			// value, null or an empty string all end at null_image.
			if (TextUtils.equals(label, "hot")) {
				labelIcon.setImageResource(R.drawable.label_hot);
			} else if (TextUtils.equals(label, "new")) {
				labelIcon.setImageResource(R.drawable.label_new);
			} else if (TextUtils.equals(label, "award")) {
				labelIcon.setImageResource(R.drawable.label_award);
			} else {
				labelIcon.setImageResource(R.drawable.null_image);
			}
		} else {
			labelIcon.setImageResource(R.drawable.null_image);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		previewText = (TextView) findViewById(R.id.preview_text);
		sizeText = (TextView) findViewById(R.id.size_text);
		downloadIcon = (ImageView) findViewById(R.id.download_icon);
		labelIcon = (ImageView) findViewById(R.id.label_icon);
	}

}
