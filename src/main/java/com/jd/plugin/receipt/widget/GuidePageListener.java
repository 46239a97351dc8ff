/*
 * Keeps FirstUseGuideDialog in step with its pager. On each page selection it sets that page's
 * title, description, button label and background color. It also stores the index in the dialog's
 * pageIndex, which the dialog's button reads to advance or close.
 */
package com.jd.plugin.receipt.widget;

import android.support.v4.view.ViewPager;

import com.jd.plugin.receipt.R;

class GuidePageListener implements ViewPager.OnPageChangeListener {
	final FirstUseGuideDialog dialog;

	GuidePageListener(FirstUseGuideDialog guideDialog) {
		dialog = guideDialog;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// Only positions 0 to 3 are handled; any other index leaves the dialog unchanged,
		// pageIndex included.
		switch (position) {
		case 0:
			dialog.titleText.setText("定制专属返现购物清单");
			dialog.descText.setText("百款返现商品随便挑，分分钟搞定你的购物计划。");
			dialog.startButton.setText("下一步");
			dialog.setBgColorRes(R.color.home_first_guide_bg1);
			dialog.pageIndex = 0;
			break;
		case 1:
			dialog.titleText.setText("带着“购物清单”去shopping");
			dialog.descText.setText("挑啥买啥，购物so easy！ 实体连锁超市、示例网店小票均可支持返现。");
			dialog.startButton.setText("下一步");
			dialog.setBgColorRes(R.color.home_first_guide_bg2);
			dialog.pageIndex = 1;
			break;

		case 2:
			dialog.titleText.setText("上传购物小票");
			dialog.descText.setText("确认返现申请与小票上的商品信息一致后提交。拍照要清晰完整哦！");
			dialog.setBgColorRes(R.color.home_first_guide_bg3);
			dialog.pageIndex = 2;
			dialog.startButton.setText("下一步");
			break;

		// The last page relabels the button, and onClick dismisses the dialog once pageIndex is 3.
		case 3:
			dialog.titleText.setText("坐等数钱");
			dialog.pageIndex = 3;
			dialog.descText.setText("三个工作日内反馈审核结果，通过返现至拍立返账户余额。");
			dialog.setBgColorRes(R.color.home_first_guide_bg4);
			dialog.startButton.setText("朕知道了");
			break;

		default:
			break;
		}
	}
}
