/*
 * Shows the details of one rebate rule and its wares, and lets the user add them to the shopping
 * list. newInstance packs the records and ids into the arguments. onCreate reads them back and
 * sets up the shared image loader. onCreateView binds the views, fills them from records, and
 * posts message 1 to WaresInfoHandler after 400 ms. Adding sends a collect request answered
 * through WaresInfoCollectCallback. runFlyAnimation moves a CircleImageView along a parabola from
 * the picture to the list button. collectCount is the quantity shown on this page, and
 * refreshCollectState copies it into records.collectNum when adding is allowed.
 */
package com.jd.plugin.receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.bury.BurierUtil;
import com.jd.plugin.receipt.bury.EventId;
import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.request2.WaresCollectInRequest;
import com.jd.plugin.receipt.request2.WaresInfoRequest;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.util.ParabolaSolver;
import com.jd.plugin.receipt.widget.ActivityDetailsGuideView;
import com.jd.plugin.receipt.widget.CircleImageView;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.plugin.receipt.ui.widget.ConfirmDialog;
import com.jd.robile.maframe.are.RunningEnvironment;
import com.jd.robile.plugin.PluginFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.HttpHandler;
import com.nineoldandroids.wangyin.animation.ValueAnimator;

/**
 * 返利商品
 */
public class WaresInfoFragment extends PluginFragment implements View.OnClickListener {

	static {
		// The static share flag is false when the class loads, and as a static field it is shared
		// by every instance.
		sharedFlag = false;
	}

	private View rootView;
	private View bottomBar;
	private View priceRootView;
	private TextView timeText;
	private ImageView waresPicView;
	private ImageView waresTagView;
	private TextView waresNameText;
	private TextView amountText;
	private TextView atLeastText;// 至少收藏n件
	private TextView remainingText;// 剩余次数
	private TextView atMostText;// 每人最多件数
	private TextView ruleDescText;
	private View gotoListView;
	private TextView goodsNumText;
	
	private TextView expectedPriceText; // 预计返利
	private ActivityDetailsGuideView guideView1;
	private ActivityDetailsGuideView guideView2;
	private ActivityDetailsGuideView guideView3;
	private ActivityDetailsGuideView guideView4;
	private TextView addListText;
	// 动画
	private ImageView animImage;
	/**
	 * Overlay created by the latest runFlyAnimation call; onPause empties it.
	 */
	ViewGroup animContainer;
	/**
	 * Read from the wrs argument in onCreate. bindRuleInfo checks it for null, but
	 * refreshCollectState, collectWares and onClick expect it and its rule to be set.
	 */
	WaresRecords records;
	/**
	 * Starts from records.collectNum in bindRuleInfo. onClick refuses further adds once it reaches
	 * returnMaxNumber × waresNumber.
	 */
	int collectCount = 0; // 在单页修改的收藏数量
	/**
	 * Comes from the rwId argument, which newInstance sets to records.id. It is used as the id of
	 * the detail request.
	 */
	private long ruleWaresId; // 收藏id

	private BitmapDisplayConfig displayConfig;
	/**
	 * Static, so each onCreate replaces the loader used by every instance of this fragment.
	 */
	public static BitmapUtils bitmapUtils;
	/**
	 * Kept so onDestroyView can cancel a detail request that is still running.
	 */
	private HttpHandler requestHandler; // 详情请求
	Context context;
	Plugin plugin;
	public static boolean sharedFlag;
	/**
	 * Computed by pointOnCurve from startLocation, endLocation and a control point on its first
	 * call, then reused on later calls.
	 */
	private float[] curveCoefficients; // 飞入曲线的各项系数
	/**
	 * Window coordinates filled by getLocationInWindow in runFlyAnimation. pointOnCurve needs both
	 * this and endLocation set.
	 */
	private int[] startLocation; // 开始动画字段位置
	private int[] endLocation;// 结束动画字段位置

	private float evaluateQuadratic(final float x, final float[] coefficients) {
		// Evaluates a·x² + b·x + c with coefficients ordered highest power first. For example, {1,
		// 2, 3} at x = 2 gives 4 + 4 + 3 = 11.
		return coefficients[0] * x * x + coefficients[1] * x + coefficients[2];
	}

	/**
	 * Maps the animation progress to a point on the flight curve. x moves linearly from the start
	 * x to the end x, and y is read off the parabola at that x.
	 */
	PointF pointOnCurve(final float input) {
		if (this.curveCoefficients == null || this.curveCoefficients.length <= 0) {
			// 起始点
			final int startx = this.startLocation[0];
			final int starty = this.startLocation[1];
			// 结束点
			final int endx = this.endLocation[0];
			// 控制点
			final int controlx = (startx + endx) / 2;
			final int controly = starty - mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_100); // 减去一个高度即是过最高点，用于合成抛物线
			// The control point lies halfway between the start and end x and dp_100 above the
			// start y. For example, start x 100 and end x 500 give a control x of 300.
			final int[] controlPoint = { controlx, controly };
			// The three points define the parabola whose coefficients evaluateQuadratic reads.
			this.curveCoefficients = ParabolaSolver.solveCoefficients(this.startLocation, this.endLocation, controlPoint);
		}
		final PointF pf = new PointF();
		// Progress 0 gives the start x and 1 gives the end x. For example, start 600, end 100 and
		// input 0.4 give 600 − 500 × 0.4 = 400.
		final float x = this.startLocation[0] - (this.startLocation[0] - this.endLocation[0]) * input;
		final float y = evaluateQuadratic(x, this.curveCoefficients);
		pf.x = x;
		pf.y = y;
		return pf;
	}

	/**
	 * 按指定位置设置view的边距，并指定宽高
	 */
	View positionView(final ViewGroup group, final View view, final int[] location) {
		// Left and top margins take the given coordinates, and the size is fixed to a dp_30
		// square, overriding the WRAP_CONTENT values set just before. The params are LinearLayout
		// ones, matching the overlay container.
		final int left = location[0];
		final int top = location[1];
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.width = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_30);
		lp.height = lp.width;
		lp.leftMargin = left;
		lp.topMargin = top;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * 工厂构造方法
	 * 
	 * @param records 活动商品记录
	 * @param position 位置
	 * @return 新的页面实例
	 */
	public static WaresInfoFragment newInstance(WaresRecords records, int position) {
		final WaresInfoFragment fragment = new WaresInfoFragment();
		Bundle bundle = new Bundle();
		// onCreate reads wrs and rwId back under these keys, and the records must be Serializable
		// for this call.
		bundle.putSerializable("wrs", records);
		bundle.putInt("pos", position);
		bundle.putLong("rwId", records.id); // 收藏id
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 初始化请求
	 */
	final void loadRuleDetail() {
		// Progress is shown here, and WaresInfoCallback receives the result. The returned handle
		// is stored so onDestroyView can cancel the request.
		this.plugin.showProgress("");
		final WaresInfoRequest request = new WaresInfoRequest(this.ruleWaresId);
		this.requestHandler = ReceiptApi.getInstance(mActivity).fetchWaresRecord(this, request, new WaresInfoCallback(this));
	}

	/**
	 * 通知页面
	 */
	void broadcastCollectChange(long ruleId) {
		// isCollect is always 1 here, marking the rule as collected for receivers of this action.
		Intent intent = new Intent("com.jd.plugin.receipt.ui.HomeFragmentcollectStateChangeReceiver");
		intent.putExtra("com.jd.plugin.receipt.ui.HomeFragmentruleid", ruleId);
		intent.putExtra("com.jd.plugin.receipt.ui.HomeFragmentisCollect", 1);
		this.context.sendBroadcast(intent);
	}

	/**
	 * 绑定页面元素
	 * 
	 * @param view 页面根视图
	 */
	private void bindViews(final View view) {
		// Looks up every view the fragment later fills. It must run before bindRuleInfo, because
		// that method writes into these fields.
		this.bottomBar = view.findViewById(R.id.botton_bar);
		this.timeText = (TextView) view.findViewById(R.id.time);
		this.rootView = view.findViewById(R.id.root_view);
		this.priceRootView = view.findViewById(R.id.price_rootview);
		this.waresPicView = (ImageView) view.findViewById(R.id.wares_pic);
		this.waresTagView = (ImageView) view.findViewById(R.id.wares_pic_tag);
		this.waresNameText = (TextView) view.findViewById(R.id.wares_name);
		this.amountText = (TextView) view.findViewById(R.id.tv_amount);
		this.atLeastText = (TextView) view.findViewById(R.id.at_least_num);
		this.remainingText = (TextView) view.findViewById(R.id.shengyu_times);
		this.atMostText = (TextView) view.findViewById(R.id.at_most_num);
		this.ruleDescText = (TextView) view.findViewById(R.id.rule_des);
		this.guideView1 = (ActivityDetailsGuideView) view.findViewById(R.id.guide1);
		this.guideView2 = (ActivityDetailsGuideView) view.findViewById(R.id.guide2);
		this.guideView3 = (ActivityDetailsGuideView) view.findViewById(R.id.guide3);
		this.guideView4 = (ActivityDetailsGuideView) view.findViewById(R.id.guide4);
		this.addListText = (TextView) view.findViewById(R.id.add_list);
		this.gotoListView = view.findViewById(R.id.goto_list);
		this.goodsNumText = (TextView) view.findViewById(R.id.goods_num);
		this.expectedPriceText = (TextView) view.findViewById(R.id.expected_price);
		this.animImage = (ImageView) view.findViewById(R.id.anim_img);
		// Message 1 reaches WaresInfoHandler about 400 ms later, after all views are bound.
		bindHandler.sendEmptyMessageDelayed(1, 400);
	}

	/**
	 * 显示信息弹框
	 * 
	 * @param message 弹框内容
	 */
	void showMessageDialog(String message) {
		// A null or empty message shows no dialog. The dialog hides its buttons and uses WaresInfo
		// listeners for OK and cancel.
		if (!TextUtils.isEmpty(message)) {
			final ConfirmDialog dialog = new ConfirmDialog(mActivity);
			dialog.setButtonsVisibility(View.GONE);
			dialog.setOkClickListener(new WaresInfoDialogConfirmListener(this, dialog));
			dialog.setOnCancelListener(new WaresInfoCancelListener(this));
			dialog.setMessage(message);
			dialog.show();
		}
	}

	/**
	 * The initializer runs at construction, so the handler exists before bindViews posts to it.
	 */
	private Handler bindHandler = new WaresInfoHandler(this);

	/**
	 * 绑定信息
	 */
	final void bindRuleInfo() {
		// Without records, nothing is filled in and the two buttons get no click listener.
		if (records != null) {
			this.rootView.setVisibility(View.VISIBLE);
			timeText.setText("活动时间：" + AmountFormatter.formatDate(records.rule.activeStartTime) + "至"
					+ AmountFormatter.formatDate(records.rule.activeEndTime));
			if (records != null) {
				if (records.rule != null && records.rule.rulePicture != null) { // 图片
					bitmapUtils.display(this.waresPicView, AmountFormatter.buildImageUrl(records.rule.rulePicture), this.displayConfig);
				}
				// Both marks use the same tag view. When a record is over and also not started,
				// the not-started mark is set last and wins.
				if (records.isOver == 1) {
					this.waresTagView.setImageResource(R.drawable.hdxq_mark2);
					this.waresTagView.setVisibility(View.VISIBLE);
				}
				if (records.isStarting == 0) {
					this.waresTagView.setImageResource(R.drawable.hdxq_mark1);
					this.waresTagView.setVisibility(View.VISIBLE);
				}
				this.waresNameText.setText(records.rule.title);// 商品名称
				this.amountText.setText(AmountFormatter.formatAmount(records.rule.perAmount));// 金额
				this.atLeastText.setText(records.waresNumber + "件"); // 至少收藏
				this.remainingText.setText(records.rule.remainingNumber + "次");// 剩余次数
				// For example, returnMaxNumber 3 and waresNumber 2 show 6件/每人. The same product
				// caps additions in onClick.
				this.atMostText.setText((records.rule.returnMaxNumber * records.waresNumber) + "件/每人"); // 每人最多件数
				this.ruleDescText.setText(records.rule.ruleDesc); // 描述
				this.guideView1.setContent("1、查看返利商品", R.drawable.hdxq_1);
				this.guideView2.setContent("2、加入购物清单", R.drawable.hdxq_2);
				this.guideView3.setContent("3、拍小票，提交订单", R.drawable.hdxq_3);
				this.guideView4.setContent("4、查看返利或提现", R.drawable.hdxq_4);
				addListText.setOnClickListener(this);
				gotoListView.setOnClickListener(this);
				// The count starts from the server's collect number, so the page shows it before
				// any change.
				collectCount = records.collectNum;
				refreshCollectState();
			}
		}
	}

	/**
	 * 设置收藏状态数据
	 */
	final void refreshCollectState() {
		// 增加剩余次数判断
		if (records.rule.remainingNumber < 1 || records.isStarting == 0) {
			// With no remaining times, or before the rule starts, adding is disabled, the button
			// is greyed, and the expected rebate is hidden. The count is still shown.
			this.addListText.setEnabled(false);
			this.addListText.setTextColor(Color.parseColor("#838485"));
			this.goodsNumText.setText(collectCount + ""); // 数量
			this.priceRootView.setVisibility(View.GONE);
		} else {
			this.addListText.setEnabled(true);
			this.addListText.setTextColor(Color.parseColor("#FFFFFF"));
			this.priceRootView.setVisibility(View.VISIBLE);
			// Only this branch writes collectCount back into the shared records.
			records.collectNum = collectCount;
			this.goodsNumText.setText(collectCount + ""); // 数量
			// perAmount is paid per waresNumber items: perAmount 10, waresNumber 2 and
			// collectCount 4 give 10 / 2 * 4 = 20.
			double expectedPrice = records.rule.perAmount / records.waresNumber * collectCount;
			this.expectedPriceText.setText(AmountFormatter.formatAmount(expectedPrice)); // 预计收益

		}
	}

	/**
	 * 收藏
	 */
	private void collectWares() {
		// Without a network, only a toast appears and no progress indicator starts.
		if (!RunningEnvironment.checkNetWork()) {
			CustomToast.makeText(mActivity, mActivity.getString(R.string.error_net_unconnect)).show();
		} else {
			this.plugin.showProgress("");
			// Sends the rule id, the wares id, "1" and waresNumber as strings.
			// WaresInfoCollectCallback handles the reply.
			WaresCollectInRequest request = new WaresCollectInRequest(String.valueOf(records.rule.id), String.valueOf(records.wares.id),
					"1", records.waresNumber + "");
			ReceiptApi.getInstance(context).fetchCollectIn(this, request, new WaresInfoCollectCallback(this));
		}
	}

	/**
	 * 创建一个覆盖在视图上方的LinearLayout
	 */
	private ViewGroup createOverlayContainer() {
		// A transparent full-size layout is added to the window's decor view so the flying image
		// can move over the whole page. Each call adds another layout, and animContainer keeps
		// only the latest.
		final ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
		final LinearLayout contanierLayout = new LinearLayout(mActivity);
		contanierLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		contanierLayout.setId(Integer.MAX_VALUE);
		contanierLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(contanierLayout);
		return contanierLayout;
	}

	/**
	 * 执行加入购物车动画
	 */
	final void runFlyAnimation() {
		// 获取开始位置
		ImageView animFly = new CircleImageView(mActivity);
		// The start is the window position of anim_img, and the end is that of goto_list.
		// pointOnCurve reads both arrays.
		this.startLocation = new int[2];
		animImage.getLocationInWindow(startLocation);
		animContainer = createOverlayContainer();
		animContainer.addView(animFly);
		// The view is positioned after being added to the overlay, so its LinearLayout params
		// match the container.
		positionView(animContainer, animFly, startLocation);
		if (records.rule != null && records.rule.rulePicture != null) {
			bitmapUtils.display(animFly, AmountFormatter.buildImageUrl(records.rule.rulePicture), this.displayConfig); // 加载动画图
		} else {
			animFly.setImageResource(R.drawable.hdxq_default);
		}
		// 获取结束位置
		this.endLocation = new int[2];
		gotoListView.getLocationInWindow(endLocation);
		// The animation lasts one second with a decelerating interpolator. WaresInfoPointEvaluator
		// computes each point, and the update and end listeners receive animFly.
		ValueAnimator moveAnimator = new ValueAnimator();
		moveAnimator.setDuration(1000);
		moveAnimator.setObjectValues(new PointF(0, 0));
		moveAnimator.setInterpolator(new DecelerateInterpolator());
		moveAnimator.setEvaluator(new WaresInfoPointEvaluator(this));
		moveAnimator.start();
		moveAnimator.addUpdateListener(new WaresInfoFlyUpdateListener(this, animFly));
		moveAnimator.addListener(new WaresInfoFlyEndListener(this, animFly));
	}

	@Override
	public void onClick(View v) {
		int index = v.getId();
		switch (index) {
		case R.id.add_list:
			// For example, with returnMaxNumber 3 and waresNumber 2, once collectCount reaches 6 a
			// toast replaces the request.
			if (collectCount >= (records.rule.returnMaxNumber * records.waresNumber)) {
				CustomToast.makeText(this.context, "不能再增加数量了，每个用户最多可返现" + (records.rule.returnMaxNumber * records.waresNumber) + "件")
						.show();
			} else {
				BurierUtil.bury(getActivity(), "pailifan4302");
				collectWares();
			}
			break;
		case R.id.goto_list:
			// Reports pailifan4301, then opens the shopping list as a new MyFavoriteFragment
			// through the plugin.
			BurierUtil.bury(getActivity(), "pailifan4301");
			// 跳转购物清单
			this.plugin.startFragment(new MyFavoriteFragment());
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enables disk and memory caching. The assignment replaces the static loader shared by all
		// instances.
		bitmapUtils = new BitmapUtils(this.mActivity);
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.configMemoryCacheEnabled(true);
		Bundle arguments = getArguments();
		// Expects the arguments written by newInstance under rwId and wrs.
		this.ruleWaresId = arguments.getLong("rwId");
		this.records = (WaresRecords) arguments.getSerializable("wrs");
		this.displayConfig = new BitmapDisplayConfig();
		// The default picture is shown both while an image loads and when loading fails.
		this.displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.hdxq_default));
		this.displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.hdxq_default));
		this.plugin = (Plugin) mActivity.getPluginContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This context is used later for toasts, the collect broadcast and the collect request.
		this.context = inflater.getContext();
		View root = inflater.inflate(R.layout.waresdetail_layout, container, false);
		// Binding must come first, because bindRuleInfo writes into the bound views.
		bindViews(root);
		bindRuleInfo();
		return root;
	}

	@Override
	public void onDestroyView() {
		// Hides the share button shown in onResume, then cancels any detail request before the
		// view is torn down.
		plugin.setTitleBarShareBtn(false, null);

		if (requestHandler != null) {
			requestHandler.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the page mid-flight removes the flying image. The overlay layout itself stays on
		// the decor view.
		if (animContainer != null) {
			animContainer.removeAllViews();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// plugin is set in onCreate. The share button uses the listener built from
		// WaresInfoShareClickListener.
		if (plugin != null) {
			plugin.setSimpleTitle("活动详情");
			plugin.setTitleBarShareBtn(true, shareClickListener);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports a page view for this fragment under the ticket_rule_details name each time it
		// starts.
		BurierUtil.reportPagePV(mActivity, EventId.PVPoint.getClassName("ticket_rule_details", WaresInfoFragment.class), null);
	}

	/**
	 * 启动活动分享
	 */
	private View.OnClickListener shareClickListener = new WaresInfoShareClickListener(this);
}
