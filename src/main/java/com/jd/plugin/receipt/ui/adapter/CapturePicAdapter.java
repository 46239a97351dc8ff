/*
 * Feeds a list of captured pictures, given as file paths, into an AdapterView, numbering each row
 * from 1 and sizing its ImageView from the screen size and two ratios. The constructor picks the
 * BitmapUtils cache. For each row, getView inflates a fresh pic_item view, stretches the picture
 * to the computed height and width, and passes the path to BitmapUtils for loading.
 */
package com.jd.plugin.receipt.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.capture.CaptureFragment;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.util.ScreenUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;

/**
 * 拍摄订单图片Adapter
 */
public class CapturePicAdapter extends BaseAdapter {

    private CaptureFragment fragment;
    private ArrayList<String> paths;
    /**
     * Both ratios are public and read on each getView call, so changing bottomRatio or sideRatio
     * affects only rows built afterwards.
     */
    public float bottomRatio = 0;
    public float sideRatio = 0;

    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;

    public CapturePicAdapter(CaptureFragment fragment, ArrayList<String> paths, float bottomRatio, float sideRatio) {
        this.fragment = fragment;
        this.paths = paths;

        // AmountFormatter.useDefaultBitmapCache decides between the default cache size and the
        // fixed size used in the other branch.
        if (AmountFormatter.useDefaultBitmapCache(fragment.getActivity().getApplicationContext())) {
            bitmapUtils = new BitmapUtils(fragment.getActivity());
        } else {
            /** 缓存10M **/
            bitmapUtils = new BitmapUtils(fragment.getActivity(), null, 10 * 1024 * 1024);
        }

        bitmapUtils.configDiskCacheEnabled(true);
        bitmapUtils.configMemoryCacheEnabled(true);
        displayConfig = new BitmapDisplayConfig();
        displayConfig.setBitmapConfig(Bitmap.Config.ARGB_4444);
        this.bottomRatio = bottomRatio;
        this.sideRatio = sideRatio;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested and getView never reaches paths.get.
        return paths != null ? paths.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return paths != null ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.pic_item, null);
        PicViewHolder holder = new PicViewHolder();
        holder.picView = (ImageView) view.findViewById(R.id.pic);
        holder.indexView = (TextView) view.findViewById(R.id.pic_index);
        view.setTag(holder);

        Point p = ScreenUtil.getScreenSize(fragment.getActivity());
        // The ImageView's own LayoutParams object is edited directly rather than replaced.
        ViewGroup.LayoutParams newParams = holder.picView.getLayoutParams();

        // The first picture is taller. On a 1920 px screen with bottomRatio 0.1, the first gets 1728
        // px, and the others get 0.82 * 1920 - 192, which is 1382 px.
        if (position == 0)
            newParams.height = (int) ((p.y * (1.0f - bottomRatio)));
        else
            newParams.height = (int) ((p.y * 0.82f) - (p.y * bottomRatio));

        // The width removes sideRatio of the screen on each side: on a 1080 px screen with
        // sideRatio 0.05, (int) 108 is subtracted, leaving 972 px.
        newParams.width = p.x - ((int) (p.x * 2 * sideRatio));
        String path = paths.get(position);

        bitmapUtils.display(holder.picView, path);
        // The index label is one-based, so position 0 shows 1.
        holder.indexView.setText(String.valueOf(position + 1));

        return view;
    }
}
