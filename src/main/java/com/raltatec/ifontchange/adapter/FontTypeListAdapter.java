/*
 * List adapter for font types: each FontTypeInfo gets a freshly inflated type row, which bindView
 * fills, and tags with the data, only when the row is a FontTypeListItem.
 */
package com.raltatec.ifontchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.model.FontTypeInfo;
import com.raltatec.ifontchange.view.FontTypeListItem;

/**
 * 字体类别列表适配器
 */
public class FontTypeListAdapter extends BaseDataAdapter<FontTypeInfo> {

    public FontTypeListAdapter(Context context) {
        super(context);
    }


    @Override
    public void bindView(View view, int position, FontTypeInfo data) {
        if (view instanceof FontTypeListItem) {
            ((FontTypeListItem) view).bind(data);
            view.setTag(data);
        }
    }

    @Override
    public View newView(Context context, FontTypeInfo obj, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.font_type_list_item_layout,parent,false);
    }

}
