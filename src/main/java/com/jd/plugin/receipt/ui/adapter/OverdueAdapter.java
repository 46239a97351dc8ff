/*
 * Lists overdue entries as rows with a date line and an overdue amount, reusing recycled rows
 * through an OverdueViewHolder kept in the view tag. The last row shows a full divider and the
 * others a half one.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.OverdueListBean;
import com.jd.plugin.receipt.util.AmountFormatter;

import java.util.ArrayList;

/**
 * 我的返单逾期列表Adapter
 */
public class OverdueAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OverdueListBean> overdueItems;

    public OverdueAdapter(Context context, ArrayList<OverdueListBean> overdueItems) {
        this.context = context;
        this.overdueItems = overdueItems;
    }

    @Override
    public int getCount() {
        return overdueItems != null ? overdueItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null when no list was given; otherwise the OverdueListBean at position.
        return overdueItems != null ? overdueItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and view lookup happen only for a new row; recycled rows read their holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.overdue_list_item, null);
            OverdueViewHolder holder = new OverdueViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
            holder.lineView = convertView.findViewById(R.id.line);
            holder.halfLineView = convertView.findViewById(R.id.line_half);
            convertView.setTag(holder);
        }

        OverdueViewHolder holder = (OverdueViewHolder) convertView.getTag();

        // Reset on every bind, since a recycled row may have been the last one before.
        if (position == getCount()-1) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.halfLineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.halfLineView.setVisibility(View.VISIBLE);
        }

        final OverdueListBean item = overdueItems.get(position);
        // The overdue_list_tips string resource is filled with the return date, formatted by
        // AmountFormatter.formatReturnDate, and then overdueDate as it is, in that argument order.
        String dateStr = context.getString(
                R.string.overdue_list_tips,
                AmountFormatter.formatReturnDate(item.returnDate),
                item.overdueDate);
        holder.dateView.setText(dateStr);
        // overdueFunds is formatted by AmountFormatter.formatAmount.
        holder.amountView.setText(AmountFormatter.formatAmount(item.overdueFunds));
        return convertView;
    }
}
