/*
 * Binds a list of goods to rows that show each good's name and count. setGoods swaps the list
 * reference and notifies the view to redraw. A null or empty list yields zero rows. Rows are
 * recycled through a GoodsViewHolder stored as the view's tag, so findViewById runs only when a
 * row is first inflated.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.ThirdOrderBean.Good;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

	private List<Good> goods;
	private LayoutInflater inflater = null;

	public GoodsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setGoods(List<Good> goods) {
		this.goods = goods;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (goods != null && goods.size() > 0)
			return goods.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads the good straight from the list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.receipt_detail_listiview_item, null);
			holder = new GoodsViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.numText = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		Good good = goods.get(position);
		holder.titleText.setText(good.goodsName);
		holder.numText.setText(good.count + "");

		return convertView;
	}
}
