/*
 * Pager adapter that keeps one View per page position in a map, so that a page the pager removes
 * is added back later instead of being built again. instantiateItem looks up the cached view and
 * calls newView only when none is found. It then adds the view to the container and calls bindView
 * again every time. destroyItem only detaches the view and leaves it in the cache. Subclasses
 * supply newView and bindView, and updateData replaces the item list.
 */
package com.raltatec.ifontchange.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 滑动适配器
 * 
 * <p>
 * 将所有View缓存到Map里,减少View重复创建的次数.
 */
public abstract class BasePageAdapter<T> extends PagerAdapter {

	/** 数据 */
	private ArrayList<T> items;

	private HashMap<Integer, View> viewCache;
	private Context context;
	public BasePageAdapter(Context context) {
		this.context = context;
		items = new ArrayList<T>();
		viewCache = new HashMap<Integer, View>();
	}

	/**
	 * 获取数据列表方法
	 * 
	 * @param position
	 *            索引
	 * @return 数据
	 */
	public T getData(int position) {
		return items.get(position);
	}

	/**
	 * 属性绑定
	 * 
	 * @param view
	 *            需要绑定属性的view
	 * @param position
	 *            索引,用于获取数据里{@link #getData(int)} 参数为position 的数据
	 */
	public abstract void bindView(View view, int position, T data);

	/**
	 * 生成相应view的方法,强制子类实现生成对应对象的view
	 */
	public abstract View newView(Context context, T obj, ViewGroup parent);

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(viewCache.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void updateData(ArrayList<T> _items) {
		if (_items != null) {
			items = _items;
			notifyDataSetChanged();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// The cache is only checked when position is below the number of cached views; otherwise a
		// new view is built and stored under that position, replacing any earlier entry.
		if (position < viewCache.size()) {
			view = viewCache.get(position);
		}
		// 获取数据列表的数据
		T data = getData(position);
		if (view == null) {
			view = newView(context, data, container);
			// 缓存View
			viewCache.put(position, view);
		} 
		container.addView(view);
		// 给view绑定属性
		bindView(view, position, data);
		view.setId(position);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are identified by their view, which instantiateItem returns as the page key.
		return object == view;
	}

}
