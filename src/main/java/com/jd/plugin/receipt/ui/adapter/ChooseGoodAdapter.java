/*
 * Lists goods as rows showing each ChooseGoodBean's name and number, reusing recycled rows through
 * a GoodViewHolder kept in the view tag.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.ChooseGoodBean;

import java.util.List;

/**
 * 返单详情所有商品Adapter
 */
public class ChooseGoodAdapter extends BaseAdapter {

    private LayoutInflater inflater  = null;
    private List<ChooseGoodBean> goods;

    public ChooseGoodAdapter(Context context, List<ChooseGoodBean> goods) {
        this.inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        return (goods != null && goods.size() > 0) ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot fetch a good through getItem and must use the list passed
        // to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its holder tagged only when nothing is recycled; later calls read
        // the same holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.receipt_detail_listiview_item, null);
            GoodViewHolder holder = new GoodViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.numView = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        }
        GoodViewHolder holder = (GoodViewHolder) convertView.getTag();
        final ChooseGoodBean good = goods.get(position);
        holder.titleView.setText(good.waresName);
        // The number is passed through String.valueOf before it is shown as text.
        holder.numView.setText(String.valueOf(good.number));
        return convertView;
    }
}
