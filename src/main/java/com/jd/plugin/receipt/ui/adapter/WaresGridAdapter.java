/*
 * Drives a grid of selectable wares from a caller-owned ArrayList of WaresRecords. When
 * AmountFormatter.needsPlaceholder approves the list size, one extra invisible, unclickable cell
 * follows the real items. Each real cell shows image, name, per-unit amount and a check icon, plus
 * a PlusMinusView quantity control that is visible only while the record is chosen. Check taps go
 * to a WaresCheckListener and quantity changes go to a QuantityChangeListener, each built with
 * this adapter and the record. dispatchWaresSelect passes changes to the optional
 * WaresRecordListener. The BitmapUtils passed in gets its caches and placeholder configured on
 * that same instance.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.widget.PlusMinusView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表Adapter
 */
public class WaresGridAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Held by reference, not copied, and getWaresList returns this same list.
     */
    private ArrayList<WaresRecords> waresList;

    private Drawable defaultDrawable;

    public BitmapUtils bitmapUtils;

    /**
     * May be null; dispatchWaresSelect checks it before use.
     */
    private WaresRecordListener listener;

    /**
     * 构造
     * @param context 上下文
     * @param waresList 列表里面的数据
     * @param bitmapUtils 图片加载工具
     * @param listener 商品选择变化的监听
     */
    public WaresGridAdapter(Context context, ArrayList<WaresRecords> waresList,
                            BitmapUtils bitmapUtils, WaresRecordListener listener) {
        defaultDrawable = context.getResources().getDrawable(R.drawable.xzsp_default);

        inflater = LayoutInflater.from(context);
        this.waresList = waresList;
        this.bitmapUtils = bitmapUtils;
        this.listener = listener;

        this.bitmapUtils.configDiskCacheEnabled(true);
        this.bitmapUtils.configMemoryCacheEnabled(true);
        this.bitmapUtils.configDefaultLoadFailedImage(defaultDrawable);
        this.bitmapUtils.configDefaultLoadingImage(defaultDrawable);
    }

    /**
     * 商品的选择事件发送
     */
    final void dispatchWaresSelect(WaresRecords records) {
        // With no listener, selection changes are dropped silently.
        if(listener != null) {
            listener.onRecordChanged(records);
        }
    }

    public List<WaresRecords> getWaresList() {
        return waresList;
    }

    /**
     * 列表的个数 = 数据的个数 + 占位项的个数
     */
    public int getCount() {
        // Example: if needsPlaceholder is true for 5 records, the grid reports 6 cells; an empty
        // or null list gives 0 without consulting needsPlaceholder.
        if(waresList != null && waresList.size() > 0)
            return  AmountFormatter.needsPlaceholder(waresList.size()) ? waresList.size() + 1 : waresList.size();
        else
            return 0;
    }

    public Object getItem(int position) {
        // Items are not exposed through this method; getWaresList gives access to the records.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * GridView获取item的方法
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableWaresHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.selectwares_gridview_item, null);
            // The holder receives this adapter when it is created.
            holder = new SelectableWaresHolder(this);
            holder.icon = (ImageView)convertView.findViewById(R.id.select_wares_iv);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.xuanzhe_icon_iv);
            holder.nameText = (TextView)convertView.findViewById(R.id.selectwares_name_tv);
            // Set once when the cell is inflated, so recycled cells keep the two-line limit.
            holder.nameText.setMaxLines(2);
            holder.amountText = (TextView)convertView.findViewById(R.id.receipt_value);
            holder.quantityView = (PlusMinusView)convertView.findViewById(R.id.plusminus);
            holder.itemView = convertView.findViewById(R.id.item_all);

            convertView.setTag(holder);
        } else {
            holder = (SelectableWaresHolder)convertView.getTag();
        }

        // Only the index equal to waresList.size() reaches this branch, because getCount adds at
        // most one cell. INVISIBLE, unlike GONE, keeps the grid slot occupied. Clearing the
        // listener stops a recycled cell from acting on a stale record.
        if(AmountFormatter.needsPlaceholder(waresList.size()) && position >= waresList.size()) {   //初始化占位视图
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
        } else {
            // Here position is below waresList.size(), so get does not throw.
            WaresRecords records = waresList.get(position);

            holder.itemView.setVisibility(View.VISIBLE);

            //勾选的显示数量视图，勾选时显示图标
            if(records.isChoose) {
                holder.checkIcon.setImageResource(R.drawable.xzsp_btn_select);
                holder.quantityView.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setImageResource(R.drawable.xzsp_btn_select_normal);
                holder.quantityView.setVisibility(View.INVISIBLE);
            }

            //保持勾选按钮和创建的Holder的引用
            holder.checkIcon.setTag(holder);

            //设置事件做一次传播，统一处理
            holder.checkIcon.setOnClickListener(new WaresCheckListener(this, records));

            bitmapUtils.display(holder.icon, AmountFormatter.buildImageUrl(records.wares.listPicname));
            holder.nameText.setText(records.wares.waresName);
            holder.amountText.setText(AmountFormatter.formatAmount(records.rule.perAmount));

            // The shown quantity is never below waresNumber, and the record itself is raised to
            // match. Example: waresNumber 3 with number 1 sets number to 3, while number 5 stays
            // 5.
            int limitNumber = records.waresNumber;
            if(records.number >= records.waresNumber) {
                limitNumber = records.number;
            } else {
                records.number = limitNumber;
            }
            // The control receives the current count, waresNumber, rule.returnMaxNumber, its
            // drawables and a listener bound to this record.
            holder.quantityView.setData(true, limitNumber, records.waresNumber,
                    records.rule.returnMaxNumber, R.drawable.gwqd_select_normal, 0,
                    R.drawable.gwqd_select_normal,
                    R.drawable.selector_plus_1,
                    R.drawable.selector_minus_1,
                    new QuantityChangeListener(this, records));
        }

        return convertView;
    }
}
