/*
 * Shows goods types as rows of names, coloring each one whose isCheck flag is set, and offers
 * lookups by id and position. selectPosition moves the flag and redraws, so the isCheck values
 * stored in the beans are the only selection state.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.GoodsTypeBean;

import java.util.List;

/**
 * 商品类型Adapter
 */
public class GoodsTypeAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsTypeBean> goodsTypes;

    public GoodsTypeAdapter(Context context, List<GoodsTypeBean> goodsTypes) {
        this.context = context;
        this.goodsTypes = goodsTypes;
    }

    /**
     * Returns the index of the first type whose id equals typeId, or 0 when none matches, so an
     * unknown id maps to the first entry.
     */
    public int indexOfGoodsType(String typeId) {
        for (int i = 0; i < goodsTypes.size(); i++) {
            if (typeId.equals(goodsTypes.get(i).id))
                return i;
        }
        return 0;
    }

    /**
     * Moves the check to position, also when no entry was checked before.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < goodsTypes.size(); i++) {
            // Only the first checked entry is cleared before the loop breaks; when no entry is
            // checked, the loop just runs to the end.
            if (goodsTypes.get(i).isCheck) {
                goodsTypes.get(i).isCheck = false;
                break;
            }
        }
        goodsTypes.get(position).isCheck = true;
        // Redraws the rows so the color change shows.
        notifyDataSetChanged();
    }

    public String getGoodsTypeId(int position) {
        return goodsTypes.get(position).id;
    }

    public String getGoodsTypeName(int position) {
        return goodsTypes.get(position).typeName;
    }

    @Override
    public int getCount() {
        return goodsTypes != null ? goodsTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goodsTypes != null ? goodsTypes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is not reused.
        TypeViewHolder holder = new TypeViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_hometype_horlv, null);
        holder.typeText = (TextView) convertView.findViewById(R.id.type);
        convertView.setTag(holder);
        holder.typeText.setText(goodsTypes.get(position).typeName);

        // A checked type uses the pressed text color, and the others use the normal one.
        if (goodsTypes.get(position).isCheck) {
            holder.typeText.setTextColor(context.getResources().getColor(R.color.home_goods_type_press_text));
        } else {
            holder.typeText.setTextColor(context.getResources().getColor(R.color.home_goods_type_text));
        }

        return convertView;
    }

}
