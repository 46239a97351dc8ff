/*
 * Drives the receipt home screen: a pull-to-refresh scroll view holding an ad banner, two entry
 * buttons, a goods-type bar with a pinned top copy, and a grid of wares loaded page by page. The
 * first onCreateView shows progress and requests goods types and ads. Later view recreations reuse
 * the kept records, ad, type and scroll offset. Type choices from the text bar, the popup and the
 * toggle callbacks all go through requestByType into loadPage, which lets one wares request run at
 * a time. Results come back through callback and listener classes constructed with this fragment,
 * which is why many fields are package-visible.
 */
package com.jd.plugin.receipt.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.bury.BurierUtil;
import com.jd.plugin.receipt.bury.EventId;
import com.jd.plugin.receipt.entity.Advertise;
import com.jd.plugin.receipt.entity.BannerPool;
import com.jd.plugin.receipt.entity.GoodsTypeBean;
import com.jd.plugin.receipt.entity.HomeButtonBean;
import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.AdListRequest;
import com.jd.plugin.receipt.request2.MessageNumberRequest;
import com.jd.plugin.receipt.request2.UserCountRequest;
import com.jd.plugin.receipt.request2.WaresListRequest;
import com.jd.plugin.receipt.request2.WaresTypeRequest;
import com.jd.plugin.receipt.ui.adapter.BannerPagerAdapter;
import com.jd.plugin.receipt.ui.adapter.WaresAdapter;
import com.jd.plugin.receipt.ui.widget.banner.AutoScrollViewPager;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.util.NetworkUtil;
import com.jd.plugin.receipt.util.ScreenUtil;
import com.jd.plugin.receipt.widget.AdPointView;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.plugin.receipt.widget.GoodsTypePopup;
import com.jd.plugin.receipt.widget.GoodsTypeSelectListener;
import com.jd.plugin.receipt.widget.HomeButton;
import com.jd.plugin.receipt.widget.HomeTypeView;
import com.jd.plugin.receipt.widget.TextSelectListener;
import com.jd.plugin.receipt.widget.ToggleListener;
import com.jd.robile.plugin.PluginFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends PluginFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, GoodsTypeSelectListener, TextSelectListener, ToggleListener {

	/**
	 * This list is handed to WaresAdapter in onCreate and cleared in place by showEmptyState; the
	 * shown code never reassigns it. onItemClick indexes it by grid position.
	 */
	ArrayList<WaresRecords> waresRecords = new ArrayList<WaresRecords>();
	/**
	 * Holds whichever request started last: wares, goods types or ads. onDestroyView and the
	 * camera click cancel only this one.
	 */
	private HttpHandler httpHandler;
	/**
	 * Handle of the latest wares request. loadPage cancels it when a page-1 load supersedes it.
	 */
	private HttpHandler waresHandler;

	Plugin plugin;

	private View errorView;
	private Button errorReloadButton;
	private View contentArea;

	/**
	 * Error state show
	 * 
	 * @param error
	 *            whether show error view,
	 *            <p>
	 *            true show error view and hide the content area
	 *            <p>
	 *            false hide error view and display the content area
	 */
	void showErrorView(boolean error) {
		if (error) {
			errorView.setVisibility(View.VISIBLE);
			contentArea.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.GONE);
			contentArea.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Current wares page. loadPage(1) resets it to 1, and onResume shows the go-to-top button only
	 * when it is at least 2.
	 */
	int page = 1;
	private void initViews(View view) {
		contentArea = view.findViewById(R.id.content_area);
		waresGridView = (GridView) view.findViewById(R.id.wares_gridview);
		
		waresGridView.setFocusable(false);
		refreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_refresh_scrollview);
		// Clears the footer's last-updated label; only the header label is set, in onCreateView.
		refreshScrollView.getFooterLayout().setLastUpdatedLabel(null);
		refreshScrollView.setOnScrollListener(new ScrollVisibilityListener(this));
		// The inner ScrollView; its offset is what onDestroyView saves and RestoreScrollRunnable
		// restores.
		scrollView = refreshScrollView.getRefreshableView();
		errorView = view.findViewById(R.id.error_view);
		errorReloadButton = (Button) view.findViewById(R.id.error_view_reload_btn);
		emptyArea = (ViewGroup) view.findViewById(R.id.empty_area);
		openCameraLayout = (RelativeLayout) view.findViewById(R.id.open_camera);

		gridAndBanner = (LinearLayout) view.findViewById(R.id.grid_and_banner);
		int width = ScreenUtil.getScreenSize(mActivity).x;
		
		adLayout = (FrameLayout) view.findViewById(R.id.homepage_ad_layout);

		viewPagerLayout = view.findViewById(R.id.viewpager_layout);
		adDefaultView = (ImageView) view.findViewById(R.id.homepage_ad_default);
		bannerPager = (AutoScrollViewPager) view.findViewById(R.id.pager);
		adPointView = (AdPointView) view.findViewById(R.id.view_point);
		// banner height keeps a 640:192 ratio to the screen width
		int height = width * 192 / 640;
		
		// Example: a 1080 px wide screen gives 1080 * 192 / 640 = 324 px, and integer division
		// truncates any fraction.
		adLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		// initBanner needs bannerPager from above and plugin from onCreate, so initViews must run
		// after onCreate.
		initBanner();

		shoppingListButton = (HomeButton) view
				.findViewById(R.id.home_sl_btn);
		cashbackButton = (HomeButton) view
				.findViewById(R.id.home_rc_btn);
		
		typeView = (HomeTypeView) view.findViewById(R.id.goods_type);
		typeViewTop = (HomeTypeView) view.findViewById(R.id.goods_type_top);

		gotoTopView = (ImageView) view.findViewById(R.id.goto_top_iv);
		gotoTopView.setVisibility(View.GONE);
		gotoTopView.setOnClickListener(new ScrollToTopListener(this));
		
		// A new popup is made per view; onResume fills it only when goods types are already held.
		popupWindow = new GoodsTypePopup(mActivity);
		initShoppingListButton();
		initCashbackButton();
	}

	/**
	 * onCreateView reads this to choose zero or dp_25 bottom padding for gridAndBanner, and
	 * onCreate resets it to true.
	 */
	public boolean showBottomPadding = true;
	HomeButton cashbackButton;
	HomeButton shoppingListButton;
	HomeButtonBean shoppingListBean;
	HomeButtonBean cashbackBean;
	private RelativeLayout openCameraLayout;
	private View.OnClickListener cashbackClickListener = new ReceiptCenterClickListener(this);

	private void initShoppingListButton() {
		// The beans outlive the view; each view creation resets their icon and texts and binds
		// them to the new button.
		if(shoppingListBean == null){
			shoppingListBean = new HomeButtonBean();
		}
		shoppingListBean.setIcon(R.drawable.home_ic_shoplist);
		shoppingListBean.setTitle("购物清单");
		shoppingListBean.setDesc("赶紧买买买");
		
		shoppingListButton.bindData(shoppingListBean);
		shoppingListButton.setOnClickListener(shoppingListClickListener);
	}
	private void initCashbackButton() {
		if(cashbackBean == null){
			cashbackBean = new HomeButtonBean();
		}
		cashbackBean.setIcon(R.drawable.home_ic_fanxiancenter);
		cashbackBean.setTitle("返现中心");
		cashbackBean.setDesc("去拍小票吧");
		
		cashbackButton.bindData(cashbackBean);
		cashbackButton.setOnClickListener(cashbackClickListener);
	}
	
	/**
	 * 请求商品列表
	 */
	public void loadPage(final int pageNumber) {
		// Page 1 restarts paging and turns auto load-more back on, undoing what onItemClick or the
		// camera click turned off.
		if (pageNumber == 1) {
			page = 1;
			refreshScrollView.setAutoLoadMoreEnable(true);
		}

		// Only one wares request runs at a time. Page 1 (another type or a refresh) cancels the one
		// running; any other page just hides the progress its caller showed and is dropped, not
		// queued.
		if (requesting && pageNumber == 1) {
			waresHandler.cancel();
		} else if (requesting) {
			plugin.dismissProgress();
			return;
		}
		// Only onCreateView resets this flag in this class, so every later non-first page is
		// dropped until the flag is cleared again.
		requesting = true;
		// Requests page pageNumber, 10 records, for the current type.
		WaresListRequest request = new WaresListRequest(pageNumber, "1", 10,type);
		// Both handles point at this request. A later type or ad request replaces httpHandler, but
		// waresHandler can still cancel this one.
		httpHandler = waresHandler = ReceiptApi.getInstance(mActivity).fetchWaresRecords(this,
				request, new HomeWaresCallback(this, pageNumber));
	}

	boolean requesting = false;
	boolean goodsTypesLoaded;

	final void requestGoodsTypes() {
		WaresTypeRequest goodsTypesRequest = new WaresTypeRequest();
		httpHandler = ReceiptApi.getInstance(mActivity).fetchGoodsTypes(
				this, goodsTypesRequest, new HomeTypeCallback(this));
	}

	private void bindListeners() {
		errorReloadButton.setOnClickListener(this);
		waresGridView.setOnItemClickListener(this);
		openCameraLayout.setOnClickListener(this);
		
		refreshScrollView.setOnRefreshListener(refreshListener);

	}

	/**
	 * Empty arguments are set at construction, so requestByType, onItemClick and the camera click
	 * can write into getArguments() without a null check.
	 */
	public HomeFragment() {
		Bundle args = new Bundle();
		setArguments(args);
	}

	/**
	 * True until the first onCreateView, which starts the goods-type and ad requests; later view
	 * recreations skip them.
	 */
	private boolean firstLoad;
	boolean loadMoreEnabled;
	/**
	 * Offset saved in onDestroyView and reapplied after the next view is posted.
	 */
	int scrollY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstLoad = true;
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		plugin = (Plugin) mActivity.getPluginContext();
		
		BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
		// The adapter is created once per fragment, so a recreated grid shows the records already
		// held.
		waresAdapter = new WaresAdapter(mActivity, waresRecords, bitmapUtils);
			
		// Registered once per instance here and unregistered in onDestroy, so the receiver spans
		// every view recreation in between.
		mActivity.registerReceiver(receiver, new IntentFilter(
				"com.jd.plugin.receipt.ui.HomeFragmentcollectStateChangeReceiver"));
		showBottomPadding  = true;
	}

	private String type; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Bundle bundle = getArguments();
		String ty ="";
		if (bundle != null) {

			ty = getArguments().getString("type");
		}
		// A missing or empty "type" argument falls back to "0"; showEmptyState hides the camera
		// entry for that type.
		if (!TextUtils.isEmpty(ty)) {
			type = ty;
		}else {
			type = "0";
		}
		
		loadMoreEnabled = true;
		// Cleared for the fresh view, so the next loadPage starts a request instead of being
		// dropped.
		requesting = false;
		View view = inflater.inflate(R.layout.home_fragment, container, false);
		initViews(view);
		waresGridView.setAdapter(waresAdapter);
		resizeGrid();

		// Posted so the saved offset is applied once the new scroll view is attached and laid out.
		scrollView.post(new RestoreScrollRunnable(this));
		// Turns auto load-more back on after 500 ms; AutoLoadHandler ignores the message code 100.
		new AutoLoadHandler(this).sendEmptyMessageDelayed(100,500);

		bindListeners();
		showErrorView(false);

		if (firstLoad) {
			plugin.showProgress("");
			requestGoodsTypes();
			requestAd();
			firstLoad = false;
		} else {
			// A recreated view with no records shows the empty state instead of reloading.
			if ((waresRecords == null || waresRecords.isEmpty())) {
				showEmptyState(true);
			}
		}

		// An ad kept from an earlier result is shown again on the new banner.
		if (advertise != null) {
			showAd(advertise);

		}

		// A positive lastUpdateTime restores the header's last-refresh label on the new view.
		if (lastUpdateTime > 0) {
			refreshScrollView.getHeaderLayout().setLastUpdatedLabel(
					"上次刷新：" + AmountFormatter.formatTime(lastUpdateTime));
		}
		if (!showBottomPadding) {
			gridAndBanner.setPadding(0, 0, 0, 0);
		} else {
			gridAndBanner.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_25));

		}
		return view;
	}

	@Override
	public void onDestroyView() {
		if (plugin != null) {
			plugin.resotreTitleBarBtnListener();
		}
		if (refreshScrollView != null)
			refreshScrollView.onRefreshComplete();
		if (httpHandler != null) {
			httpHandler.cancel();
		}
		if (scrollView != null)
			scrollY = scrollView.getScrollY();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This relies on onCreate having registered the receiver; both run once per instance.
		mActivity.unregisterReceiver(receiver);
		plugin.resotreTitleBarBtnListener();
	}

	private BroadcastReceiver receiver = new HomeCollectReceiver(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// When a pull refresh is running while the pinned type bar is visible, auto load-more is
		// turned off, the choice is recorded in the arguments and the refresh is ended before
		// opening the details.
		if(refreshScrollView.isRefreshing() && typeViewTop.getVisibility() ==View.VISIBLE ){
			refreshScrollView.setAutoLoadMoreEnable(false);
			getArguments().putBoolean("AutoLoadMoreEnable", false);
			refreshScrollView.onRefreshComplete();
		}
		BurierUtil.bury(getActivity(),"pailifan4009");
		// position indexes waresRecords directly, so the grid must be showing this same list.
		WaresInfoFragment wares = WaresInfoFragment.newInstance(waresRecords.get(position), position);
		plugin.startFragment(wares);

	}

	@Override
	public void onPause() {
		super.onPause();
		pauseBanner();
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private AutoScrollViewPager bannerPager;
	BannerPagerAdapter bannerAdapter;

	/**
	 * Holds the fragment weakly so a pending delayed message does not keep it reachable. Any
	 * message re-enables auto load-more if the view still exists.
	 */
	static class AutoLoadHandler extends Handler {
		WeakReference<HomeFragment> ref;
		AutoLoadHandler(HomeFragment base) {
			ref = new WeakReference<HomeFragment>(base);
		}
		@Override
		public void handleMessage(Message msg) {
			HomeFragment hf = ref.get();
			if(hf == null || hf.refreshScrollView == null){
				return ;
			}
			hf.refreshScrollView.setAutoLoadMoreEnable(true);
		}
	}
	private void initBanner() {
		// plugin must already be set, as onCreate does before any view is created.
		bannerAdapter = new BannerPagerAdapter(getActivity(),plugin);
		bannerPager.setAdapter(bannerAdapter);
		
			bannerPager.setOnPageChangeListener(new HomePageChangeListener(this));

		bannerPager.setStopScrollWhenTouch(true);
		bannerPager.setSlideBorderMode(0);
		bannerPager.setBorderAnimation(true);
		bannerPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp_10));
		bannerPager.setOffscreenPageLimit(5);
	}

	private void pauseBanner() {
		// stopAutoScroll is called only after showAd has marked that banners exist.
		if (hasBanner)
			bannerPager.stopAutoScroll();
	}

	/**
	 * Set only by showAd when the ad pool has at least one entry, and never reset here.
	 */
	private boolean hasBanner = false;

	private void requestByType(String type) {
		this.type = type;
		// The type is also stored in the arguments, so a recreated view reads it back in
		// onCreateView.
		getArguments().putString("type", type);
		plugin.showProgress("");
		loadPage(1);
	}

	/**
	 * With empty true, the records are cleared, the grid is hidden, and the camera entry is hidden
	 * for type "0" but shown otherwise. With empty false, the camera entry is always shown.
	 */
	void showEmptyState(boolean empty) {
		if (empty) {
			emptyArea.setVisibility(View.VISIBLE);
			waresGridView.setVisibility(View.GONE);
			waresRecords.clear();
			waresAdapter.notifyDataSetChanged();
			if ("0".equals(type)) {
				
				openCameraLayout.setVisibility(View.GONE);
			}else {
				
				openCameraLayout.setVisibility(View.VISIBLE);
			}
		} else {
			
			emptyArea.setVisibility(View.GONE);
			waresGridView.setVisibility(View.VISIBLE);
			openCameraLayout.setVisibility(View.VISIBLE);
		}
	}

	private FrameLayout adLayout;
	private ImageView adDefaultView;
	View viewPagerLayout;

	final void requestAd() {
		AdListRequest request = new AdListRequest();
		httpHandler = ReceiptApi.getInstance(mActivity).fetchAdvertise(this,
				request, new HomeAdvertiseCallback(this));
	}

	AdPointView adPointView;

	@Override
	public void onStart() {
		super.onStart();
		BurierUtil.reportPagePV(mActivity, EventId.PVPoint.getClassName(
				"ticket_rule", HomeFragment.class), null);
	}

	boolean refreshRequested;

	SharedPreferences prefs;

	/**
	 * Both the in-memory firstUse flag and the stored preference, which defaults to true, must
	 * allow the guide; prefs is loaded once, lazily.
	 */
	final boolean shouldShowGuide() {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
		}
		return firstUse && prefs.getBoolean("com.jd.plugin.receipt.util.isfristuse2.2", true);
	}

	GoodsTypePopup popupWindow;
	boolean firstUse = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.error_view_reload_btn:
			
			// Without a network, only a toast is shown and the error view stays up.
			if (!NetworkUtil.isNetworkAvailable(mActivity)) {
				CustomToast.makeText(mActivity, mActivity.getString(R.string.network_invalide)).show();
				return;
			}
			
			plugin.showProgress("");
			loadPage(1);
			break;
		case R.id.open_camera:

			// loadMoreEnabled guards this branch, so repeated taps start one remaining-upload
			// request. Only onCreateView sets it back to true.
			if (loadMoreEnabled) {
				BurierUtil.bury(getActivity(),"pailifan4010");
				loadMoreEnabled = false;
				refreshScrollView.setAutoLoadMoreEnable(false);
				plugin.showProgress("");
				getArguments().putBoolean("AutoLoadMoreEnable", false);
				refreshScrollView.onRefreshComplete();
				// Cancels the last-started request, which may be a wares, type or ad request.
				if (httpHandler != null) {
					httpHandler.cancel();
				}
				UserCountRequest request = new UserCountRequest();
				ReceiptApi.getInstance(mActivity).fetchRemainingUpload(this,
						request, new HomeUploadCallback(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	// TextView selected
	public void onTextSelected(String text) {
		// Both the inline and the pinned type bars are kept on the same selection before page 1 of
		// that type is requested.
		typeView.selectType(text);
		typeViewTop.selectType(text);
		typeView.scrollToType(text);
		typeViewTop.scrollToType(text);

		requestByType(text);
		BurierUtil.bury(mActivity,"pailifan4006",typeView.getTypeName(text), text,getClass().getName(),null);
	}
	
	// HomeType toggled
	@Override
	public void onToggled(final boolean open) {

		// The popup drops down from the pinned bar when it is visible, otherwise from the inline
		// bar.
		if (open) {
			if(typeViewTop.getVisibility() ==View.VISIBLE){
			
				popupWindow.showAsDropDown(typeViewTop);
			
			}else{
				popupWindow.showAsDropDown(typeView);
			
			}
		} else {
			popupWindow.dismiss();
		}
			BurierUtil.bury(mActivity,"pailifan4007");
		
		
	}

	@Override
	public void onSelected(String selected) {
		// An empty selection closes the toggle with false and loads nothing. A non-empty one
		// closes it with true and reloads page 1 of that type. The bury call after the branch runs
		// in both cases.
		if (!TextUtils.isEmpty(selected)) {
			if(typeViewTop.getVisibility() ==View.VISIBLE){
				
				typeViewTop.finishToggle(true);
			}else{
				typeView.finishToggle(true);
			}
			
			typeView.scrollToType(selected);
			typeViewTop.scrollToType(selected);
			requestByType(selected);
		} else {
			if(typeViewTop.getVisibility() ==View.VISIBLE){
				
				typeViewTop.finishToggle(false);
			}else{
				typeView.finishToggle(false);
			}
		}
		BurierUtil.bury(mActivity,"pailifan4008",typeView.getTypeName(selected), selected,getClass().getName(),null);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		plugin.setComplexTilte(mActivity.getString(R.string.home_title), "",
				mActivity.getResources().getDrawable(R.drawable.ic_help), false,
				false);
		
		// Title buttons are replaced on every resume; onDestroyView and onDestroy hand them back
		// through resotreTitleBarBtnListener.
		plugin.setTitleBarBtnListener(null, titleBarListener, null);
		plugin.setTitleRightImgSecond(getResources().getDrawable(R.drawable.plf_ic_search_normal), new HomeSearchClickListener(this));

		requestMessageCount();
		updateBannerScroll();
		
		
		
		// The type bars and popup are bound only when goodsTypes holds entries, and both bars
		// scroll to the current type.
		if (goodsTypes != null && goodsTypes.size() > 0) {
			typeView.setAdapterAndCallback(goodsTypes, this, this);
			typeViewTop.setAdapterAndCallback(goodsTypes, this, this);
			popupWindow.setData(goodsTypes, this);
			typeView.scrollToType(type);
			typeViewTop.scrollToType(type);
		}
		
		// The go-to-top button reappears only once a second page has loaded and showGotoTop is
		// set.
		if (page >= 2 && showGotoTop) {
			gotoTopView.setVisibility(View.VISIBLE);
		}
		if(showTypeView){
			typeViewTop.setVisibility(View.VISIBLE);
		}else{
			typeViewTop.setVisibility(View.GONE);
		}

	}

	final void requestMessageCount() {
		MessageNumberRequest request = new MessageNumberRequest();
		ReceiptApi.getInstance(mActivity).fetchMessageNumber(this,
				request, new HomeMessageCountCallback(this));

	}

	private void updateBannerScroll() {
		// Auto-scroll is stopped first so it is never started twice. It restarts only when both
		// the adapter count and the banner list exceed one; a single banner also has swiping
		// turned off.
		if (hasBanner) {
			bannerPager.stopAutoScroll();
			if (bannerPager.getAdapter() != null
					&& bannerPager.getAdapter().getCount() > 1) {
				
				if(bannerAdapter.getBanners().size() > 1){
					bannerPager.startAutoScroll();
					bannerPager.setIsCanScroll(true);
					
				}else {
					
					bannerPager.setIsCanScroll(false);
				}
				
			}

		}
	}

	/**
	 * 固定GridView的高度
	 */
	final void resizeGrid() {
		// Pins the grid height to hold every row, measuring only the first item and assuming two
		// columns. For example, 7 items of 300 px give 7 / 2 + 1 = 4 rows, which is 1200 px.
		if (waresAdapter != null && waresGridView != null
				&& waresAdapter.getCount() > 0) {

			int verticalSpacing = 0;

			int totalHeight = 0;
			
			View listItem = waresAdapter.getView(0, null, waresGridView);
			// measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
			if (waresAdapter.getCount() % 2 == 0) {
				totalHeight *= waresAdapter.getCount() / 2;
			} else {
				totalHeight *= waresAdapter.getCount() / 2 + 1;
			}
			totalHeight += verticalSpacing * (waresAdapter.getCount() - 1);

			ViewGroup.LayoutParams params = waresGridView.getLayoutParams();
			params.height = totalHeight;

			waresGridView.setLayoutParams(params);
		}

	}

	boolean showTypeView = false;
	boolean showGotoTop = false;

	HomeTypeView typeView;
	HomeTypeView typeViewTop;
	List<GoodsTypeBean> goodsTypes;
	ImageView gotoTopView;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A hidden page stops the banner. A visible one resets the title and resumes auto-scroll.
		if (!isVisibleToUser) {
			pauseBanner();

		} else {
			plugin.setComplexTilte(mActivity.getString(R.string.home_title), null, mActivity.getResources().getDrawable(R.drawable.fanlizhongxin_button),
					false, false);
			updateBannerScroll();
		}
	}

	private View.OnClickListener titleBarListener = new HelpClickListener(this);

	private View.OnClickListener shoppingListClickListener = new FavoriteClickListener(this);

	ScrollView scrollView;
	PullToRefreshScrollView refreshScrollView;
	private GridView waresGridView;
	WaresAdapter waresAdapter;
	private ViewGroup emptyArea;
	LinearLayout gridAndBanner;
	Advertise advertise;
	long lastUpdateTime;
	/**
	 * With a null or empty pool nothing changes, and the default image stays shown.
	 */
	void showAd(Advertise ad) {
		List<BannerPool> list = ad.getPool();
		if (list != null && list.size() > 0) {
			adDefaultView.setVisibility(View.GONE);
			viewPagerLayout.setVisibility(View.VISIBLE);
			adPointView.setCount(list.size());
			hasBanner = true;
			// The start item is the largest multiple of the list size not above 1000. For example,
			// with 3 ads it is 1000 - 1 = 999.
			int item = 1000 - 1000 % list.size();
			if (ad.getPlayingOrder() == 0) {
				// For playing order 0 a copy of the list is reversed, so a recreated view reverses the
				// kept ads again the same way. 2000 - 2000 % 3 - 1 = 1997 maps to the
				// last reversed entry, which is the first banner as received.
				item = 2000 - 2000 % list.size() -1;
				list = new ArrayList<BannerPool>(list);
				Collections.reverse(list);
			}
			
			bannerAdapter.setBanners(list);
			bannerAdapter.notifyDataSetChanged();
			bannerPager.setCurrentItem(item,false);
			// A positive timing is multiplied by 1000, so 3 gives 3000; zero or less falls back to
			// 5000.
			bannerPager.setInterval(ad.getTiming() > 0 ? ad.getTiming() * 1000
					: 5000);
			// Direction 0 pairs with the reversed list above, and direction 1 is used for any
			// other playing order.
			bannerPager.setDirection(ad.getPlayingOrder() == 0 ? 0
					: 1);
			bannerPager
					.setCycle(true);
			updateBannerScroll();
		}
	}
	
	/**
	 * Holds the fragment weakly and does nothing if the fragment or its scroll view is gone.
	 */
	public static class RestoreScrollRunnable implements Runnable {
		WeakReference<HomeFragment> ref;
		public RestoreScrollRunnable(HomeFragment base) {
			ref = new WeakReference<HomeFragment>(base);
		}
		@Override
		public void run() {
			HomeFragment hf = ref.get();
			if(hf == null || hf.scrollView == null){
				return ;
			}
			hf.scrollView.scrollTo(0, hf.scrollY);
		}
	}
	private OnRefreshListener2<ScrollView> refreshListener = new PullRefreshListener(this);
	int loadedCount;
}
