/*
 * Fills a grid of ware cells. Each cell shows the rule's trimmed title, its per-unit rebate
 * amount, a picture and an optional status tag. Pictures are requested at a fixed size read from
 * two dimension resources, turned into a URL by AmountFormatter.buildImageUrl and loaded by the
 * shared BitmapUtils. Cells recycle through a WaresGridViewHolder tag.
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
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class WaresAdapter extends BaseAdapter {

	private ArrayList<WaresRecords> wares;
	public BitmapUtils bitmapUtils;
	private Drawable defaultImage;
	private LayoutInflater inflater = null;
	private int imageWidth;
	private int imageHeight;

	public WaresAdapter(Context context, ArrayList<WaresRecords> wares,
			BitmapUtils bitmapUtils) {
		this.defaultImage = context.getResources().getDrawable(
				R.drawable.home_default);
		this.inflater = LayoutInflater.from(context);
		this.wares = wares;
		this.bitmapUtils = bitmapUtils;
		// The BitmapUtils passed in is reconfigured here, so these cache and default-image
		// settings also apply to anything else holding the same instance.
		this.bitmapUtils.configDiskCacheEnabled(true);
		this.bitmapUtils.configMemoryCacheEnabled(true);
		this.bitmapUtils.configDefaultLoadFailedImage(defaultImage);
		this.bitmapUtils.configDefaultLoadingImage(defaultImage);
		imageWidth=context.getResources().getDimensionPixelSize(R.dimen.dp_125_3);
		imageHeight=context.getResources().getDimensionPixelSize(R.dimen.dp_112);
	}

	@Override
	public int getCount() {
		if (wares != null && wares.size() > 0)
			return wares.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is null or the position is past its end, instead of throwing.
		if (wares != null && wares.size() > position)
			return wares.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WaresGridViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wares_gridview_item, null);
			holder = new WaresGridViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.wares_iv);
			holder.tagIcon = (ImageView) convertView
					.findViewById(R.id.wares_iv_tag);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.wares_name_tv);
			holder.nameText.setMaxLines(2);
			holder.rebateText = (TextView) convertView
					.findViewById(R.id.wares_rebate_tv);
			convertView.setTag(holder);
		} else {
			holder = (WaresGridViewHolder) convertView.getTag();
		}

		WaresRecords records = wares.get(position);
		holder.nameText.setText(records.rule.title.trim());
		holder.rebateText.setText(AmountFormatter.formatAmount(records.rule.perAmount));
		// A placeholder goes in first so a recycled cell does not keep the previous ware's picture
		// while the new one loads.
		holder.image.setImageResource(R.drawable.default_liebiao_picture);
		bitmapUtils.display(holder.image, AmountFormatter.buildImageUrl(imageWidth,
				imageHeight, records.rule.rulePicture));

		// The tag is hidden first, then set by the checks below. A ware that is both over (isOver
		// 1) and not started (isStarting 0) ends with the not-started mark, because that check
		// runs last.
		holder.tagIcon.setVisibility(View.GONE);
		if (records.isOver == 1) {
			holder.tagIcon.setImageResource(R.drawable.home_mark2);
			holder.tagIcon.setVisibility(View.VISIBLE);
		}
		if (records.isStarting == 0) {
			holder.tagIcon.setImageResource(R.drawable.home_mark1);
			holder.tagIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
