/*
 * Renders each third-party order row. It shows a status badge and text chosen from the order's
 * status, the formatted creation date, and a source logo chosen from its type. Rows are inflated
 * once and recycled through a ThirdOrderViewHolder tag. The context and items fields come from
 * AbsListAdapter.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.ThirdOrderBean;
import com.jd.plugin.receipt.ui.impl.AbsListAdapter;
import com.jd.plugin.receipt.util.AmountFormatter;

public class ThirdOrderAdapter extends AbsListAdapter<ThirdOrderBean> {


    public ThirdOrderAdapter(Context context){
        super(context);
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ThirdOrderViewHolder holder;

        if(convertView == null){
            holder = new ThirdOrderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_receipt_list,null);
            holder.tipIcon = (ImageView) convertView.findViewById(R.id.tip_icon);
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.tipText = (TextView) convertView.findViewById(R.id.tip);
            convertView.setTag(holder);
        }
        else{
            holder = (ThirdOrderViewHolder) convertView.getTag();
        }

        ThirdOrderBean thirdOrderBean = items.get(position);
        // An unrecognised status leaves the text empty, and the badge keeps whatever image the
        // recycled row last had.
        String statusText = "";
        switch (thirdOrderBean.status) {
            // Status 0 shows the submitted amount, 1 the failure reason, and 2 the returned
            // amount. Amounts pass through AmountFormatter and get a yuan suffix.
            case 0:
                holder.tipIcon.setImageResource(R.drawable.list_mark_daishenhe);
                statusText = "提交返现:"+ AmountFormatter.formatAmount(thirdOrderBean.amount) + "元";
                break;
            case 1:
                holder.tipIcon.setImageResource(R.drawable.list_mark_fanxianshibai);
                statusText = "返现失败:" + thirdOrderBean.failReason;
                break;
            case 2:
                holder.tipIcon.setImageResource(R.drawable.list_mark_fanxianchenggong);
                statusText = "成功返现:"+AmountFormatter.formatAmount(thirdOrderBean.amount) + "元";
                break;
        }

        holder.timeText.setText(AmountFormatter.formatDate(thirdOrderBean.createdDate));
        holder.tipText.setText(statusText);
        // Type 0 and type 1 each set their own logo; any other type keeps the recycled row's logo.
        if(thirdOrderBean.type == 0){
            holder.icon.setImageResource(R.drawable.plf_ic_jd);
        }
        else if(1 == thirdOrderBean.type){
            holder.icon.setImageResource(R.drawable.plf_logo_gag);
        }
        return convertView;
    }

  
}
