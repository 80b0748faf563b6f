/*
 * A base list adapter over an ArrayList. getView reuses a recycled row or asks newView for a new
 * one, then applies bindBackground and then bindView. Subclasses therefore only create and fill
 * rows.
 */
package com.raltatec.ifontchange.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器
 *
 * <p>
 * Like BasePageAdapter for a list: rows are made by newView and filled by bindView.
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {
	private ArrayList<T> items = new ArrayList<T>();
	private Context context;

	public BaseDataAdapter(Context context) {
		this.context = context;
	}

	public abstract void bindView(View view, int position, T data);

	public abstract View newView(Context context, T obj, ViewGroup parent);

	/**
	 * Subclasses give rows a background by position; the default leaves it as inflated.
	 */
	protected void bindBackground(View view, int position) {
	}

	/**
	 * Null is ignored.
	 */
	public void updateData(ArrayList<T> _items) {
		if (_items != null) {
			// The caller's list object itself is kept, so the caller's later changes to it show
			// after the next notifyDataSetChanged.
			items = _items;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes when the data shifts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T data = getItem(position);
		// A recycled view is reused as it is, so bindView must set everything the row shows.
		View view = convertView != null ? convertView : newView(context, data, parent);
		// The background is applied first, so bindView can still change it.
		bindBackground(view, position);
		bindView(view, position, data);
		return view;
	}
}
