/*
 * Binds saved FavoriteRecord entries to rows with a checkbox, product picture, title, threshold
 * text, amount and a PlusMinusView for quantity, and reports user changes to a RecordListener.
 * Each bound row gets a ChooseClickListener for its checkbox and a PlusMinusListener for its
 * quantity control. Both call onRecordChanged, which forwards either a record change or, for a
 * null record, a selection-cleared event. Callers that hold the ListView can also reach on-screen
 * rows directly through resetPlusMinus, setPlusMinusValue and setAllChecked, which change widgets
 * without touching the records.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.FavoriteRecord;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.widget.PlusMinusView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;

/**
 * 暂存记录Adapter
 */
public class FavoriteRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FavoriteRecord> records;

    /**
     * May be null, in which case onRecordChanged does nothing.
     */
    private RecordListener listener;

    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;

    public FavoriteRecordAdapter(Context context, ArrayList<FavoriteRecord> records, RecordListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;

        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDiskCacheEnabled(true);
        bitmapUtils.configMemoryCacheEnabled(true);
        displayConfig = new BitmapDisplayConfig();
        // RGB_565 decodes without alpha at two bytes per pixel; the gwqd_default drawable is shown
        // while a picture loads and when loading fails.
        displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        displayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.gwqd_default));
        displayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.gwqd_default));
    }

    /**
     * ChooseClickListener calls this with a null record and PlusMinusListener calls it with the
     * changed record. A null record is routed to onSelectionCleared and the other arguments are
     * ignored.
     */
    final void onRecordChanged(FavoriteRecord record, int changeNumber, int number, int position) {
        if (listener != null) {
            if (record != null)
                listener.onRecordChanged(record, changeNumber, number, position);
            else
                listener.onSelectionCleared();
        }
    }

    /**
     * Asks the PlusMinusView of an on-screen row to refresh its count; a row that is not currently
     * a child of the ListView is skipped.
     */
    public void resetPlusMinus(ListView listview, int position) {

        final int wantedPosition = position; // Whatever position you're looking for
        final int firstPosition = listview.getFirstVisiblePosition();
        final int wantedChild = wantedPosition - firstPosition;

        // The child index is position minus the first visible position, plus one: position 5 with
        // position 2 first visible gives child 4. An index with no child gives null, and nothing
        // happens.
        View wantedView = listview.getChildAt(wantedChild+1);
        if (wantedView != null) {
            PlusMinusView plusMinusView = (PlusMinusView) wantedView.findViewById(R.id.plusminus);
            plusMinusView.refreshCount();
        }
    }

    /**
     * Sets the shown count of an on-screen row's PlusMinusView to num, finding the row the same
     * way as resetPlusMinus; record.number is not changed here.
     */
    public void setPlusMinusValue(ListView listview, int position, int num) {

        final int wantedPosition = position; // Whatever position you're looking for
        final int firstPosition = listview.getFirstVisiblePosition();
        final int wantedChild = wantedPosition - firstPosition;

        View wantedView = listview.getChildAt(wantedChild+1);
        if (wantedView != null) {
            PlusMinusView plusMinusView = (PlusMinusView) wantedView.findViewById(R.id.plusminus);
            plusMinusView.setCount(num);
        }
    }

    public void setAllChecked(ListView listview, boolean isChecked) {
        // Only rows that currently exist as ListView children are touched; rows bound later take
        // their state from record.isChoose in getView.
        for (int i = 0; i < listview.getChildCount(); i++) {
            CheckBox chooseBox = (CheckBox) listview.getChildAt(i).findViewById(R.id.choose_cb);
            if (chooseBox != null) {
                if (isChecked) {
                    // setChecked does not fire the ChooseClickListener, so each record keeps its
                    // isChoose value.
                    chooseBox.setChecked(true);
                } else {
                    chooseBox.setChecked(false);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records != null ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FavoriteViewHolder holder;
        // Reuses a recycled row and its FavoriteViewHolder when one is given; otherwise it
        // inflates my_favorite_item and looks up each widget once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_favorite_item, null);
            holder = new FavoriteViewHolder();
            holder.chooseBox = (CheckBox) convertView.findViewById(R.id.choose_cb);
            holder.invalidText = (TextView) convertView.findViewById(R.id.invalid_tv);
            holder.goodsPic = (ImageView) convertView.findViewById(R.id.goods_pic);
            holder.goodsPicTag = (ImageView) convertView.findViewById(R.id.goods_pic_tag);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.returnNumText = (TextView) convertView.findViewById(R.id.return_num_tv);
            holder.receiptValueText = (TextView) convertView.findViewById(R.id.receipt_value);
            holder.receiptValueDescText = (TextView) convertView.findViewById(R.id.receipt_value_desc);
            holder.backContainer = (ViewGroup) convertView.findViewById(R.id.back_container);
            holder.plusMinusView = (PlusMinusView) convertView.findViewById(R.id.plusminus);
            holder.lineView = convertView.findViewById(R.id.line);
            holder.lineHalfView = convertView.findViewById(R.id.line_half);

            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }

        // The last row shows the full-width divider and the others show the half one. Both are set
        // on every bind because a recycled row may have been at another position.
        if (position == getCount()-1) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.lineHalfView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.lineHalfView.setVisibility(View.VISIBLE);
        }

        final FavoriteRecord record = records.get(position);
        // Only records that have both wares and rule are bound; for any other record the row is
        // returned as it came.
        if (record != null && record.wares != null && record.rule != null) {

            // isValid sets the visibility of the checkbox, the invalid label and the quantity
            // control. The text colors set in both branches are always replaced below by the
            // isOver branch.
            if (record.isValid == 1) {// 有效商品
                holder.chooseBox.setVisibility(View.VISIBLE);
                holder.invalidText.setVisibility(View.GONE);
                holder.plusMinusView.setVisibility(View.VISIBLE);

                // The checkbox is set from record.isChoose on every bind, so a recycled row does
                // not keep another record's state.
                if (record.isChoose)
                    holder.chooseBox.setChecked(true);
                else
                    holder.chooseBox.setChecked(false);

                holder.nameText.setTextColor(Color.parseColor("#cccccc"));
                holder.returnNumText.setTextColor(Color.parseColor("#cccccc"));
                holder.receiptValueText.setTextColor(Color.parseColor("#cccccc"));
                holder.receiptValueDescText.setTextColor(Color.parseColor("#cccccc"));
            } else { // 无效商品
                holder.chooseBox.setVisibility(View.GONE);
                holder.invalidText.setVisibility(View.VISIBLE);
                holder.plusMinusView.setVisibility(View.GONE);

                holder.nameText.setTextColor(Color.parseColor("#474747"));
                holder.returnNumText.setTextColor(Color.parseColor("#999999"));
                holder.receiptValueText.setTextColor(Color.parseColor("#f15353"));
                holder.receiptValueDescText.setTextColor(Color.parseColor("#f15353"));
            }

            // A new listener is attached on every bind, replacing the one left from the row's
            // previous record.
            holder.chooseBox.setOnClickListener(new ChooseClickListener(this, record));

            bitmapUtils.display(holder.goodsPic, AmountFormatter.buildImageUrl(record.rule.rulePicture), displayConfig);
            // This branch runs after the validity branch and overrides it. For isOver 1, the tag
            // image appears, the checkbox and quantity control are hidden, the invalid label
            // becomes INVISIBLE and all text turns #cccccc. Otherwise, the tag is hidden and the
            // text gets #474747, #999999 and #f15353, whatever isValid was.
            if (record.isOver == 1) {
                holder.goodsPicTag.setImageResource(R.drawable.gwqd_mark2);
                holder.goodsPicTag.setVisibility(View.VISIBLE);

                holder.chooseBox.setVisibility(View.GONE);
                holder.invalidText.setVisibility(View.INVISIBLE);
                holder.plusMinusView.setVisibility(View.GONE);

                holder.nameText.setTextColor(Color.parseColor("#cccccc"));
                holder.returnNumText.setTextColor(Color.parseColor("#cccccc"));
                holder.receiptValueText.setTextColor(Color.parseColor("#cccccc"));
                holder.receiptValueDescText.setTextColor(Color.parseColor("#cccccc"));
            } else {
                holder.goodsPicTag.setVisibility(View.GONE);

                holder.nameText.setTextColor(Color.parseColor("#474747"));
                holder.returnNumText.setTextColor(Color.parseColor("#999999"));
                holder.receiptValueText.setTextColor(Color.parseColor("#f15353"));
                holder.receiptValueDescText.setTextColor(Color.parseColor("#f15353"));
            }

            holder.nameText.setText(record.rule.title);
            // Concatenates waresNumber with a fixed suffix, so waresNumber 3 shows as 3件起返.
            holder.returnNumText.setText(record.waresNumber + "件起返");
            holder.receiptValueText.setText(AmountFormatter.formatAmount(record.rule.perAmount));

            // The quantity control gets the record's number, waresNumber and the rule's
            // returnMaxNumber. It also gets a PlusMinusListener bound to this record and position,
            // which reports changes through onRecordChanged.
            holder.plusMinusView.setData(false, record.number, record.waresNumber,
                    record.rule.returnMaxNumber, R.drawable.you, R.drawable.zhong, R.drawable.zuo,
                    R.drawable.selector_plus, R.drawable.selector_minus, new PlusMinusListener(this, record, position));
        }

        return convertView;
    }

}
