/*
 * Header row for CPListView: an inner layout inflated from cp_listview_header whose height is the
 * visible pull distance, holding an arrow, a hint and a spinner. CPListView reads and sets that
 * height while dragging and animating, and moves the header between normal, ready and refreshing
 * through setState. setState flips the arrow with short rotations and starts or stops the spinner.
 * The inner layout starts at height 0 and the header has bottom gravity, so growing it reveals the
 * content from its bottom edge.
 */
package com.jd.plugin.receipt.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.plugin.receipt.R;

public class CPListViewHeader extends LinearLayout
{

    private ImageView arrowImage;
    private ImageView progressBar;
    private TextView hintTextView;
    private LinearLayout contentLayout;
    private int state;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    private Animation loadingAnimation;
    /**
     * Milliseconds for each half-turn of the arrow.
     */
    private final int ROTATE_DURATION = 180;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    public CPListViewHeader(Context context)
    {
        super(context);
        state = STATE_NORMAL;
        initView(context);
    }

    public CPListViewHeader(Context context, AttributeSet attrSet)
    {
        super(context, attrSet);
        state = STATE_NORMAL;
        initView(context);
    }
    

    @SuppressLint("NewApi")
	private void initView(Context context)
    {
        // Height 0 keeps the header hidden until a pull grows it.
        android.widget.LinearLayout.LayoutParams layParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.cp_listview_header, null);
        addView(contentLayout, layParams);
        setGravity(Gravity.BOTTOM);
        // setLayerType exists from API 11.
        if(android.os.Build.VERSION.SDK_INT > 10)
            contentLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        arrowImage = (ImageView)findViewById(R.id.cp_listview_header_arrow);
        hintTextView = (TextView)findViewById(R.id.cp_listview_header_hint_textview);
        progressBar = (ImageView)findViewById(R.id.cp_listview_header_progressbar);
        // rotateUp turns the arrow from 0 to -180 degrees about its centre and rotateDown turns it
        // back; fillAfter keeps the end angle after each run.
        rotateUpAnimation = new RotateAnimation(0.0F, -180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateUpAnimation.setDuration(ROTATE_DURATION);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateDownAnimation.setDuration(ROTATE_DURATION);
        rotateDownAnimation.setFillAfter(true);
        // Spinner rotation with a linear interpolator, run only while refreshing.
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        LinearInterpolator lir = new LinearInterpolator();
        loadingAnimation.setInterpolator(lir);
    }

    public int getVisiableHeight()
    {
        // Measured height, so it lags behind setVisiableHeight until the next layout pass.
        return contentLayout.getHeight();
    }

    public void setState(int nextState)
    {
        // Same-state calls return early, so move events do not restart the arrow animations.
        if(nextState == state)            return;
        progressBar.clearAnimation();
        if(nextState == STATE_REFRESHING)
        {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(INVISIBLE);
            progressBar.setVisibility(VISIBLE);
            progressBar.startAnimation(loadingAnimation);
        } else
        {
            arrowImage.setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
        }
        // Arrow moves depend on the previous state: ready to normal turns it back down, refreshing
        // to normal clears it, and entering ready flips it up.
        switch(nextState)
        {
        case STATE_NORMAL:
            if(state == STATE_READY)
                arrowImage.startAnimation(rotateDownAnimation);
            if(state == STATE_REFRESHING)
                arrowImage.clearAnimation();
            hintTextView.setText(R.string.cp_listview_header_hint_normal);
            break;
        case STATE_READY:
            if(state != STATE_READY)
            {
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUpAnimation);
                hintTextView.setText(R.string.cp_listview_header_hint_ready);
            }
            break;
        case STATE_REFRESHING:
            hintTextView.setText(R.string.cp_listview_header_hint_loading);
            break;
        default:
            break;
        }
        state = nextState;
    }

    public void setVisiableHeight(int height)
    {
        // Negative heights clamp to 0, e.g. -20 from an upward drag leaves the header fully
        // hidden.
        if(height < 0)
            height = 0;
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams)contentLayout.getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
    }


}
