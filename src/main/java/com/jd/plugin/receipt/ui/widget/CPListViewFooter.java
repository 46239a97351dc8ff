/*
 * Footer row for CPListView, inflated from cp_listview_footer. The content's bottom margin serves
 * as the pull distance, and setState switches between normal, ready and loading text, with a
 * spinner for loading. CPListView grows the margin while the user pulls up, sets ready past its
 * threshold and loading once a load starts, then animates the margin back to 0. hideContent and
 * showContent collapse or restore the content height when load-more is turned off or on.
 */
package com.jd.plugin.receipt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.util.AmountFormatter;

public class CPListViewFooter extends LinearLayout
{

    /**
     * State codes for setState; any other value is treated as normal.
     */
    public static final int STATE_LOADING = 2;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    private View contentView;
    private Context context;
    private ImageView progressBar;
    private TextView hintTextView;
    private Animation rotateAnimation;
    private int state;

    public CPListViewFooter(Context context)
    {
        super(context);
        state = STATE_NORMAL;
        initView(context);
    }

    public CPListViewFooter(Context context, AttributeSet attrSet)
    {
        super(context, attrSet);
        state = STATE_NORMAL;
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        // Inflated without a parent, so the XML root's layout params are lost; they are set
        // explicitly right after adding it.
        LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.cp_listview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = moreView.findViewById(R.id.cp_listview_footer_content);
        progressBar = (ImageView)moreView.findViewById(R.id.cp_listview_footer_progressbar);
        AmountFormatter.applyProgressStyle(progressBar);
        hintTextView = (TextView)moreView.findViewById(R.id.cp_listview_footer_hint_textview);
        // Spinner rotation with a linear interpolator so the speed stays even; it runs only in the
        // loading state.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
    }

    public void hideContent()
    {
        // Height 0 collapses the content while the footer row itself stays in the list.
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void showContent()
    {
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    /**
     * At rest this is 0; CPListView treats it as how far the footer has been pulled.
     */
    public int getBottomMargin()
    {
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public int getCurrentStatus()
    {
        return state;
    }

    /**
     * Negative heights are ignored rather than clamped: a margin of 10 with a drag to -20 stays at
     * 10.
     */
    public void setBottomMargin(int height)
    {
        if(height >= 0)
        {
            android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams)contentView.getLayoutParams();
            lp.bottomMargin = height;
            contentView.setLayoutParams(lp);
        }
    }

    public void setState(int state)
    {
        // Everything is hidden and the spinner stopped first, so each state shows only its own
        // parts; unlike the header, a repeated state is redrawn.
        hintTextView.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
        progressBar.clearAnimation();
        hintTextView.setVisibility(INVISIBLE);
        if(state == STATE_READY)
        {
            this.state = STATE_READY;
            hintTextView.setVisibility(VISIBLE);
            hintTextView.setText(getResources().getString(R.string.cp_listview_footer_hint_ready));
        } else
        if(state == STATE_LOADING)
        {
            this.state = STATE_LOADING;
            progressBar.setVisibility(VISIBLE);
            progressBar.startAnimation(rotateAnimation);
            hintTextView.setVisibility(VISIBLE);
            hintTextView.setText(getResources().getString(R.string.cp_listview_footer_hint_loading_more));
        } else
        {
            this.state = STATE_NORMAL;
            hintTextView.setVisibility(VISIBLE);
            hintTextView.setText(getResources().getString(R.string.cp_listview_footer_hint_normal));
        }
    }





}
