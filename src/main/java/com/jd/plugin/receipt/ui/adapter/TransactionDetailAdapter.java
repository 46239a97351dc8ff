/*
 * Lists transaction records. Each row shows a type label derived from tranType and cashDest, the
 * formatted date and a signed amount. The list passed in is held by reference and returned by
 * getDetails, so edits to it appear after notifyDataSetChanged. Rows recycle a
 * TransactionViewHolder stored as the tag.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.TransactionDetail;
import com.jd.plugin.receipt.util.AmountFormatter;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetailAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TransactionDetail> details;

	public TransactionDetailAdapter(Context context,
			ArrayList<TransactionDetail> details) {
		this.context = context;
		this.details = details;

	}

	public List<TransactionDetail> getDetails() {
		return details;
	}

	@Override
	public int getCount() {
		return details != null ? details.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return details != null ? details.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.transaction_detail_item, null);
			TransactionViewHolder holder = new TransactionViewHolder();
			holder.typeText = (TextView) convertView
					.findViewById(R.id.transaction_type);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.transaction_date);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.transaction_amount);
			holder.line = convertView.findViewById(R.id.line);
			holder.halfLine = convertView.findViewById(R.id.line_half);
			convertView.setTag(holder);
		}
		TransactionViewHolder holder = (TransactionViewHolder) convertView
				.getTag();
		// Only the last row gets the full divider; for example, with 4 items, position 3 shows
		// line and positions 0 to 2 show halfLine. Both dividers are set each time because rows
		// are recycled.
		if (position == getCount() - 1) {
			holder.line.setVisibility(View.VISIBLE);
			holder.halfLine.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.GONE);
			holder.halfLine.setVisibility(View.VISIBLE);
		}

		TransactionDetail d = details.get(position);
		holder.typeText.setText(TransactionDetail.getTranTypeString(d.tranType,
				d.cashDest));
		holder.dateText.setText(AmountFormatter.formatDate(d.createdDate));
		// tranType -1 gets a minus sign; every other type, including 0, gets a plus sign.
		holder.amountText
				.setText(d.tranType == -1 ? "-"
						+ AmountFormatter.formatAmount(d.amount) : "+"
						+ AmountFormatter.formatAmount(d.amount));

		return convertView;
	}

}
