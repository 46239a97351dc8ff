/*
 * Backs a receipt list, inflating item_receipt_list rows and reusing them through a
 * ReceiptViewHolder kept as each row's tag. The type fixed at construction selects the status icon
 * and tip line for every row: 0 shows receipt.amount, 1 shows receipt.actualAmount, and 2 shows
 * receipt.rejectReason. setReceipts and appendReceipts change the list and notify the view, while
 * getReceipts hands out the live list itself.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.ReceiptBean;
import com.jd.plugin.receipt.util.AmountFormatter;

import java.util.ArrayList;
import java.util.List;

public class ReceiptListAdapter extends BaseAdapter {
    private Context context;
    private List<ReceiptBean> receipts;
    private int type;

    public ReceiptListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        receipts = new ArrayList<ReceiptBean>();
    }
    
    public List<ReceiptBean> getReceipts(){
    	return receipts;
    }

    public void setReceipts(List<ReceiptBean> receipts) {
        // Clears only when the list is non-empty; appendReceipts then adds and notifies, so a
        // replacement triggers a single notifyDataSetChanged.
        if(this.receipts.size() > 0) {
            this.receipts.clear();
        }
        appendReceipts(receipts);
    }

    public void appendReceipts(List<ReceiptBean> receipts) {
        // A null argument makes addAll throw before any notification.
        this.receipts.addAll(receipts);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return receipts.size();
    }

    @Override
    public Object getItem(int pos) {
        return receipts.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids follow list order rather than the receipt itself.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ReceiptViewHolder holder = null;
        
        if(convertView == null) {
            holder = new ReceiptViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_receipt_list, null);
            holder.tipIconView = (ImageView)convertView.findViewById(R.id.tip_icon);
            holder.imageView = (ImageView)convertView.findViewById(R.id.img);
            holder.timeView = (TextView)convertView.findViewById(R.id.time);
            holder.tipView = (TextView)convertView.findViewById(R.id.tip);

            // Stored as the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ReceiptViewHolder)convertView.getTag();
        }

        ReceiptBean receipt = receipts.get(pos);
        // For a type other than 0, 1 or 2 the tip stays empty and the icon keeps whatever the
        // recycled row showed before.
        String tipText = "";
        switch(type) {
            case 0:
                holder.tipIconView.setImageResource(R.drawable.list_mark_daishenhe);
                tipText = "提交返现:" + AmountFormatter.formatAmount(receipt.amount) + "元";
                break;
            case 1:
                holder.tipIconView.setImageResource(R.drawable.list_mark_fanxianchenggong);
                tipText = "成功返现:" + AmountFormatter.formatAmount(receipt.actualAmount) + "元";
                break;
            case 2:
                holder.tipIconView.setImageResource(R.drawable.list_mark_fanxianshibai);
                tipText = "失败原因:" + receipt.rejectReason;
                break;
        }

        // Time, tip and the default image below are set on every bind, so a recycled row carries
        // nothing over from its earlier position.
        holder.timeView.setText(AmountFormatter.formatDate(receipt.createdDate));
        holder.tipView.setText(tipText);
        
        // 设置为默认图标
        holder.imageView.setImageResource(R.drawable.list_icon);

        return convertView;
    }
}
