/*
 * Builds a two-page guide pager in code and returns the pager itself as the fragment's root view.
 * Each page is inflated from its own layout. Its arrow and close views get listener objects that
 * receive this fragment, and so does the pager's page-change listener. The shared plugin title bar
 * is hidden on resume, and nothing in this class shows it again.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.ui.adapter.ViewListPagerAdapter;
import com.jd.robile.plugin.PluginFragment;

import java.util.ArrayList;

public class GuideFragment extends PluginFragment {

	private Plugin plugin;
	ImageView guidePicOne;
	ImageView guidePicTwo;
	
	ViewPager viewPager;

	/**
	 * Both pages use the same guide_pic id, so each lookup must go through its own page view. Page
	 * one gets next and back handlers, and page two gets previous and close handlers.
	 */
	private void initGuideViews(View guideView1,View guideView2) {
		guidePicOne = (ImageView) guideView1.findViewById(R.id.guide_pic);
		guidePicTwo = (ImageView) guideView2.findViewById(R.id.guide_pic);
		guidePicOne.setImageResource(R.drawable.guide_1);
		guidePicTwo.setImageResource(R.drawable.guide_2);
		guideView1.findViewById(R.id.right_arrow).setOnClickListener(
				new GuideNextClickListener(this));
		guideView1.findViewById(R.id.close_btn).setOnClickListener(new GuideBackClickListener(this));
		guideView2.findViewById(R.id.left_arrow).setOnClickListener(
				new GuidePrevClickListener(this));
		guideView2.findViewById(R.id.close_btn).setOnClickListener(new GuideCloseClickListener(this));
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plugin = (Plugin) mActivity.getPluginContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		   // A new pager, pages and listeners are created on every onCreateView, so nothing
		   // carries over from a destroyed view.
		   viewPager = new ViewPager(mActivity);

		   ArrayList<View> views = new ArrayList<View>();
		   LayoutInflater inflater2 = LayoutInflater.from(mActivity);

		   // Inflated without a parent, so the root layout params of these layouts are not
		   // applied.
		   View guideView1 = inflater2.inflate(R.layout.guide_item, null);
		   View guideView2 = inflater2.inflate(R.layout.guide_item2, null);

		   initGuideViews(guideView1,guideView2);
		   
		   views.add(guideView1);
		   views.add(guideView2);
		   
		   viewPager.setAdapter(new ViewListPagerAdapter(views));
		   viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

		return viewPager;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check only skips the hiding when onCreate left no plugin.
		if (plugin != null)
			plugin.mTitleBar.setVisibility(View.GONE);
	}

	
	
}
