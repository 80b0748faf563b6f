/*
 * List adapter for a font category: newView inflates a category row for each MFontInfo, and
 * bindView fills the row only when it is a CategoryFontListItem, also keeping the font as the
 * row's tag so the font can be read back from the view.
 */
package com.raltatec.ifontchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.view.CategoryFontListItem;

/**
 * 字体分类列表适配器
 */
public class CategoryFontListAdapter extends BaseDataAdapter<MFontInfo> {

    public CategoryFontListAdapter(Context context) {
        super(context);
    }


    @Override
    public void bindView(View view, int position, MFontInfo data) {
        if (view instanceof CategoryFontListItem) {
            ((CategoryFontListItem) view).bind(data);
            view.setTag(data);
        }
    }

    @Override
    public View newView(Context context, MFontInfo obj, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.category_font_list_item_layout,parent,false);
    }

}
