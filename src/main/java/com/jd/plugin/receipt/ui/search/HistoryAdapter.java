/*
 * Backs the search history list with an in-memory list of keywords, newest first. The list may be
 * null until the first keyword is added. Its own notifyDataSetChanged reports the new count to a
 * HistoryCountListener. SearchFragment reads and saves the list through getItems.
 */
package com.jd.plugin.receipt.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.plugin.receipt.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    
    /**
     * May be null when no history was stored; every read below guards for that except getView,
     * which runs only when getCount is above zero.
     */
    private List<String> items;
    private Context context;
    private HistoryCountListener listener;
    
    public HistoryAdapter(Context context, List<String> values, HistoryCountListener listener) {
        this.context = context;
        items = values;
        this.listener = listener;
    }
    
    public List<String> getItems() {
        return items;
    }
    
    /**
     * Moves an existing entry to the front, e.g. [c, b, a] with position 2 becomes [a, c, b]; an
     * out-of-range position throws from the list.
     */
    public void moveToTop(int position) {
        if (items != null) {
            String item = items.get(position);
            items.remove(position);
            items.add(0, item);
            this.notifyDataSetChanged();
        }
    }
    
    public void addItem(String keyword) {
        if (items == null) {
            items = new ArrayList<String>();
        }
        
        // Matching uses equals, so an exact repeat is moved to the front instead of being stored
        // twice.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(keyword)) {
                String item = items.get(i);
                items.remove(i);
                items.add(0, item);
                return;
            }
        }
        
        // keep at most five entries, dropping the oldest
        if (items.size() >= 5) {
            // Drops the last, oldest entry. For example, [e, d, c, b, a] plus f gives [f, e, d, c,
            // b].
            items.remove(items.size() - 1);
        }
        items.add(0, keyword);
    }
    
    public void clearItems() {
        if (items != null) {
            items.clear();
            this.notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the entries are plain strings.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        // A recycled row already carries its holder in its tag, so findViewById runs once per new
        // row.
        if (convertView == null) {
            holder = new HistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_item_search_history);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position));
        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null) {
            // Runs after every notify, including those from moveToTop and clearItems, so the
            // listener always sees the count after the change.
            listener.onHistoryCountChanged(getCount());
        }
    }

}
