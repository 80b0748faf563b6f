/*
 * Adapter for a pinned-section list that mixes group header rows and font rows in one flat list,
 * telling them apart by each MFontInfo's type field. initSectionList turns a map from group title
 * to fonts into that list and passes it to updateData. getItemViewType, newView, bindView and
 * bindBackground then all branch on the same field. Header types are reported as pinned and as
 * disabled.
 */
package com.raltatec.ifontchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.view.GroupFontListItem;
import com.raltatec.ifontchange.view.PinnedSectionListView.PinnedSectionListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 字体分组列表适配器
 */
public class GroupFontListAdapter extends BaseDataAdapter<MFontInfo> implements
		PinnedSectionListAdapter {

	private Context context;
	/**
	 * Holds a single entry, the colour resource used as the background of header rows.
	 */
	private static final int[] colors = new int[] { R.color.white };

	public GroupFontListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Empty hook, called once from initSectionList with the number of groups before any header is
	 * created.
	 */
	protected void prepareSections(int sectionsNumber) {
	}

	/**
	 * Empty hook, called for each header after its positions are set and before it is appended.
	 */
	protected void onSectionAdded(MFontInfo section, int sectionPosition) {
	}

	@Override
	protected void bindBackground(View view, int position) {
		int type = getItemViewType(position);
		if (type == MFontInfo.ITEM)
			view.setBackgroundResource(R.drawable.font_list_item_background);
		else
			view.setBackgroundColor(context.getResources().getColor(
					colors[0]));
	}

	@Override
	public void bindView(View view, int position, MFontInfo data) {
		view.setTag(data);
		if (view instanceof GroupFontListItem) {
			((GroupFontListItem) view).bind(data);
		} else {
			// Any row that is not a GroupFontListItem is treated as a header, so the section
			// layout must contain tv_item, which shows sectionTile.
			TextView tv = (TextView) view.findViewById(R.id.tv_item);
			tv.setText(data.sectionTile);
		}
	}

	@Override
	public View newView(Context context, MFontInfo obj, ViewGroup parent) {
		// The layout follows the item's type: ITEM gets a font row, and any other type gets the
		// section header layout.
		return obj.type == MFontInfo.ITEM ? LayoutInflater.from(context).inflate(
				R.layout.group_font_list_item_layout, parent, false)
				: LayoutInflater.from(context).inflate(
						R.layout.font_section_item_layout, parent, false);

	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns data.type directly, so every item's type must be ITEM or SECTION.
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		int type = getItemViewType(position);
		// Section headers, type SECTION, can't be clicked or selected.
		return type != MFontInfo.SECTION;
	}

	@Override
	public int getItemViewType(int position) {
		MFontInfo data = getItem(position);
		return data.type;
	}

	/**
	 * Each group is flattened behind a header of type SECTION. HashMap order is unspecified, so group
	 * order can vary; a null or empty map is ignored.
	 */
	public void initSectionList(HashMap<String, ArrayList<MFontInfo>> groupfontmap) {
		if (groupfontmap != null && groupfontmap.size() > 0) {
			ArrayList<MFontInfo> _groupFontList = new ArrayList<MFontInfo>();
			prepareSections(groupfontmap.size());
			// pos counts groups and listPos indexes the flattened list. With groups A holding two
			// fonts and B holding one, the header A, the two fonts, the header B and its font get
			// listPosition 0 to 4 and sectionPosition 0, 0, 0, 1, 1.
			int pos = 0, listPos = 0;
			for (Map.Entry<String, ArrayList<MFontInfo>> e : groupfontmap
					.entrySet()) {
				String sectionTitle = e.getKey();
				ArrayList<MFontInfo> groupFontInfoList = e.getValue();
				MFontInfo headerItem = new MFontInfo();
				headerItem.setType(MFontInfo.SECTION);
				headerItem.sectionPosition = pos;
				headerItem.listPosition = listPos++;
				headerItem.sectionTile = sectionTitle;
				onSectionAdded(headerItem, pos);
				_groupFontList.add(headerItem);

				// The caller's MFontInfo objects are changed in place, and a null font list for a
				// group throws a NullPointerException here.
				for (MFontInfo item : groupFontInfoList) {
					item.sectionPosition = pos;
					item.listPosition = listPos++;
					_groupFontList.add(item);

				}
				pos++;
			}
			updateData(_groupFontList);
		}
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows stick to the top while the list scrolls.
		return viewType == MFontInfo.SECTION;
	}
}
