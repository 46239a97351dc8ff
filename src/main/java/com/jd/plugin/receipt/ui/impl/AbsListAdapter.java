/*
 * Base adapter that keeps an in-memory item list for subclasses, which supply getView.
 * replaceItems clears the list and then appends, appendItems adds and notifies, and each position
 * doubles as the id.
 */
package com.jd.plugin.receipt.ui.impl;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象的列表适配器
 */
public abstract class AbsListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;

    public AbsListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<T>();
    }

    /**
     * 替换列表项，即覆盖
     */
    public void replaceItems(List<T> items) {
        // Replacing costs one notify; an empty argument leaves the list empty but still notifies.
        if (this.items.size() > 0) {
            this.items.clear();
        }
        appendItems(items);
    }

    /**
     * 加入列表项
     */
    public void appendItems(List<T> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
