/*
 * Runs the cash-back center home screen: it shows the balance and the pending, success and failed
 * counts, exchanges the whole balance to the wallet or to the 小金库, and opens the detail list
 * screens. onCreateView builds the views with "- -" placeholders. It then either fills them from a
 * cached account or posts handler message 1 after 400 ms, and it always asks for the unread
 * message count. Every network call goes through ReceiptApi with a callback built around this
 * fragment, and the returned handles are kept so onDestroyView can cancel them. Opening the 小金库 is
 * resumed in onResume through the activatePending flag.
 */
package com.jd.plugin.receipt.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jd.jrapp.pbridge.IHPBridge;
import com.jd.jrapp.pbridge.bean.HPForward;
import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.bury.BurierUtil;
import com.jd.plugin.receipt.bury.EventId;
import com.jd.plugin.receipt.entity.UserAccount;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.CashRequest;
import com.jd.plugin.receipt.request2.MessageNumberRequest;
import com.jd.plugin.receipt.request2.TicketUncheckRequest;
import com.jd.plugin.receipt.request2.UserCashRequest;
import com.jd.plugin.receipt.ui.receiptcenter.directorder.DirectOrderListFragment;
import com.jd.plugin.receipt.ui.receiptcenter.goagoorder.GoAGoOrderListFragment;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.plugin.receipt.util.NetworkUtil;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.plugin.receipt.widget.ImageGuideDialog;
import com.jd.plugin.receipt.widget.ReceiptCenterBtn;
import com.jd.plugin.receipt.ui.widget.ConfirmDialog;
import com.jd.robile.plugin.PluginFragment;
import com.lidroid.xutils.http.HttpHandler;

/**
 * 返现中心首页
 */
public class MyReceiptCenterFragment extends PluginFragment implements
		View.OnClickListener {
	private RelativeLayout withdrawBtn;
	private Button withdrawXjkBtn;
	ReceiptCenterBtn pendingBtn, successBtn, failedBtn;
	TextView receiptValue;
	private TextView validityDate;
	private View thirdOrderView;
	private View goagoOrderView;
	private View transactionDetailView;
	private View messageView;
	private View overdueDetailView;
	private View thirdOrderLine;
	
	Plugin plugin;
	UserAccount account;
	ConfirmDialog dialog;
	ConfirmDialog secondDialog;
	View newBadge;
	PullToRefreshScrollView pullRefresh;
	private ScrollView refreshableView;
	/**
	 * Set to the view creation time in initViews and shown as the pull-to-refresh header's "last
	 * updated" label.
	 */
	long lastUpdateTime;
	/**
	 * Re-read from the host bridge's user info on every onResume, so it reflects the state at the
	 * last resume rather than at creation.
	 */
	private boolean xjkActivated;
	/**
	 * When true, the next onResume clears it once, then either exchanges to the 小金库 or shows a
	 * failure toast, depending on the freshly read xjkActivated.
	 */
	boolean activatePending = false;
	/**
	 * Cleared in onCreate, so a new fragment instance always schedules a load. When it is true and
	 * account is non-null, onCreateView refills the numbers from account instead.
	 */
	boolean dataLoaded = false;
	TextView rmbPrefix;
	/**
	 * Receives the delayed messages from onCreateView: 1 when there is nothing cached, 2 after a
	 * cached account has been shown.
	 */
	private Handler handler = new ReceiptCenterHandler(this);
	/**
	 * Each handle keeps only the most recent request of its kind and exists only so onDestroyView
	 * can cancel it.
	 */
	private HttpHandler messageNumberRequest;
	private HttpHandler accountRequest;
	private HttpHandler statisticsRequest;
	private HttpHandler walletExchangeRequest;
	private HttpHandler xjkExchangeRequest;
	private SharedPreferences preferences;
	/**
	 * Shared by the pending, success and failed count buttons, which are not routed through
	 * onClick.
	 */
	private View.OnClickListener btnClickListener = new ReceiptCenterEntryClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdraw_btn:// 返现现金到钱包
			BurierUtil.bury(getActivity(), "pailifan4501");
			// The checks run in order. A null account means the balance never arrived and is
			// reported as a network error. No connectivity comes next, then a zero or negative
			// balance. Only a positive balance with a connection reaches the confirm dialog.
			if (account == null) {
				CustomToast.makeText(mActivity, mActivity.getString(R.string.network_error)).show();
			} else if (!NetworkUtil.isNetworkAvailable(mActivity)) {
				CustomToast.makeText(mActivity, mActivity.getString(R.string.network_invalide)).show();
			} else if (account.cashNumber <= 0) {
				CustomToast.makeText(mActivity,"返现金额为0,不能兑换到钱包哦！").show();
			} else {// 返现现金到钱包
				// The dialog gets an empty message; the actual exchange starts only from its OK
				// listener.
				showWalletExchangeDialog("");
			}
			break;
		case R.id.withdraw_XJK:// 返现到小金库
			if (account == null) {
				CustomToast.makeText(mActivity, mActivity.getString(R.string.network_error)).show();
			} else if (!NetworkUtil.isNetworkAvailable(mActivity)) {
				CustomToast.makeText(mActivity, mActivity.getString(R.string.network_invalide)).show();
			} else if (account.cashNumber <= 0) {
				CustomToast.makeText(mActivity, "返现金额为0，不能兑换到小金库哦！").show();
			} else {
				// Already activated means exchanging at once. Otherwise the user is asked to open
				// the 小金库 first.
				if(xjkActivated){// 直接兑换到小金库
					exchangeToXjk();
				}else{
					showOpenXjkDialog("您尚未开通小金库，是否开通？");//是否开通小金库弹框
				}
			}
			break;
		case R.id.overdue_detail:// 逾期返现明细
			BurierUtil.bury(getActivity(), "pailifan4508");
			plugin.startFragment(new OverdueDetailListFragment());
			break;
		case R.id.goago_order:// goago列表
			plugin.startFragment(new GoAGoOrderListFragment());
			break;
		case R.id.my_message:// 消息列表页
			BurierUtil.bury(getActivity(), "pailifan4507");
			plugin.startFragment(new MessageFragment());
			break;
		case R.id.transaction_detail:// 返现明细
			BurierUtil.bury(getActivity(), "pailifan4506");
			plugin.startFragment(new TransactionDetailListFragment());
			break;
		case R.id.thrid_order:// 第三方订单
			BurierUtil.bury(getActivity(), "pailifan4505");
			plugin.startFragment(new DirectOrderListFragment());
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The plugin context drives navigation, the title bar and the progress indicator for this
		// screen.
		plugin = (Plugin) mActivity.getPluginContext();
		dataLoaded = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_receipt_center_fragment, container, false);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initViews(rootView);
		// A recreated view on an instance that already holds data shows the numbers at once,
		// without waiting for the network, and posts message 2 instead of 1.
		if (dataLoaded && account != null) {
			rmbPrefix.setVisibility(View.VISIBLE);
			receiptValue.setText(AmountFormatter.formatAmount(account.cashNumber));
			pendingBtn.setNum(account.unCheckNum);
			successBtn.setNum(account.successNum);
			failedBtn.setNum(account.failNum);
			// The rmb prefix is made visible only here, in the cached branch; initViews leaves it
			// as laid out.
			handler.sendEmptyMessageDelayed(2, 400);
		} else {
			handler.sendEmptyMessageDelayed(1, 400);// 延迟加载我的现金等数据
		}
		// The unread count is fetched on every view creation, in both branches.
		loadMessageNumber();// 加载未读消息数
		return rootView;
	}

	// 初始化界面
	private void initViews(View rootView) {
		pullRefresh = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview);
		// ReceiptCenterRefreshListener is handed this fragment, so a pull can reuse the
		// package-visible load methods.
		pullRefresh.setOnRefreshListener(new ReceiptCenterRefreshListener(this));//设置去来刷新的监听事件
		lastUpdateTime = System.currentTimeMillis();
		if (lastUpdateTime > 0) {
			pullRefresh.getHeaderLayout().setLastUpdatedLabel("" + AmountFormatter.formatTime(lastUpdateTime));//设置刷新的最后时间
		}
		refreshableView = pullRefresh.getRefreshableView();

		withdrawBtn = (RelativeLayout) rootView.findViewById(R.id.withdraw_btn);//返现现金到钱包
		withdrawXjkBtn = (Button) rootView.findViewById(R.id.withdraw_XJK);//返现現金到小金库

		messageView = rootView.findViewById(R.id.my_message);//消息
		overdueDetailView = rootView.findViewById(R.id.overdue_detail);//逾期返现
		goagoOrderView = rootView.findViewById(R.id.goago_order);//goago列表
		transactionDetailView = rootView.findViewById(R.id.transaction_detail);//返现明细
		thirdOrderView = rootView.findViewById(R.id.thrid_order);//第三方订单
		thirdOrderLine = rootView.findViewById(R.id.thrid_order_line);//第三方下面的分割线
		// The third-party order entry and its divider are shown only when
		// AppConfig.thirdOrderConfig is non-empty. The same condition gates showFirstUseGuide.
		if (!TextUtils.isEmpty(AppConfig.thirdOrderConfig)) {
			thirdOrderView.setVisibility(View.VISIBLE);
			thirdOrderLine.setVisibility(View.VISIBLE);
		} else {
			thirdOrderView.setVisibility(View.GONE);
			thirdOrderLine.setVisibility(View.GONE);
		}
		
		receiptValue = (TextView) rootView.findViewById(R.id.my_receipt_value);
		// This placeholder, like the "- -" on the count buttons, stays until account data is
		// bound.
		receiptValue.setText("- -");
		rmbPrefix = (TextView) rootView.findViewById(R.id.rmb_pre);

		validityDate = (TextView) rootView.findViewById(R.id.tv_validity_date);
		// A non-empty overdue_content from the remote config replaces the default validity text.
		if(AppConfig.config != null && !TextUtils.isEmpty(AppConfig.config.overdue_content)){//返现中心有效期设置
			validityDate.setText(AppConfig.config.overdue_content);
		} else {
			validityDate.setText(getResources().getString(R.string.my_receipt_center_balance_valid));
		}
		
		// 设置点击监听
		withdrawBtn.setOnClickListener(this);
		withdrawXjkBtn.setOnClickListener(this);
		messageView.setOnClickListener(this);
		overdueDetailView.setOnClickListener(this);
		goagoOrderView.setOnClickListener(this);
		transactionDetailView.setOnClickListener(this);
		thirdOrderView.setOnClickListener(this);
		// 设置非监听事件
		pendingBtn = (ReceiptCenterBtn) rootView.findViewById(R.id.btn_daishenhe);
		successBtn = (ReceiptCenterBtn) rootView.findViewById(R.id.btn_fanxian_chenggong);
		failedBtn = (ReceiptCenterBtn) rootView.findViewById(R.id.btn_fanxian_shibai);

		// Each count button gets only its icon here; its label stays empty.
		pendingBtn.setData(R.drawable.fxzx_ic_daishenhe, "");
		successBtn.setData(R.drawable.fxzx_ic_success, "");
		failedBtn.setData(R.drawable.fxzx_ic_failure, "");
		pendingBtn.setOnClickListener(btnClickListener);
		successBtn.setOnClickListener(btnClickListener);
		failedBtn.setOnClickListener(btnClickListener);
		newBadge = rootView.findViewById(R.id.isnew);
		newBadge.setVisibility(View.GONE);
		
		pendingBtn.setNum("- -");
		successBtn.setNum("- -");
		failedBtn.setNum("- -");
	}

	//兑换到钱包确认弹框
	private void showWalletExchangeDialog(String message){
		// The shared dialog field is replaced on each call. Only the latest dialog stays reachable
		// through it.
		dialog = new ConfirmDialog(mActivity);
		dialog.setOkClickListener(new ReceiptCenterWalletExchangeListener(this));
		dialog.setMessage(message);
		dialog.show();
	}
	
	@Override
	public void onDestroyView() {// 取消网络请求
		// Cancels every in-flight request whose callback was built with this fragment, so no
		// results arrive for views that no longer exist.
		if (messageNumberRequest != null)
			messageNumberRequest.cancel();
		if (accountRequest != null)
			accountRequest.cancel();
		if (statisticsRequest != null)
			statisticsRequest.cancel();
		if (walletExchangeRequest != null)
			walletExchangeRequest.cancel();
		if (xjkExchangeRequest != null)
			xjkExchangeRequest.cancel();
		// Hides the title bar share button, since the title bar is shared with other screens.
		plugin.setTitleBarShareBtn(false, null);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The bridge is consulted on each resume because the user may have opened the 小金库 in
		// another module meanwhile.
		xjkActivated = ((IHPBridge) mActivity.getFunctionProvider()).getUserInfo().hasActivateXJK;
		if (activatePending) {
			activatePending = false;
			if (xjkActivated)
				exchangeToXjk();
			else
				CustomToast.makeText(mActivity, "开通小金库失败，不能兑换哦！").show();
		}
		// The title and the share listener are set again on each resume because fragments started
		// via plugin.startFragment set their own titles on the same bar.
		plugin.setComplexTilte(getString(R.string.my_receipt_center), "", null, true, false);
		plugin.setTitleBarBtnListener(null, null, new ReceiptCenterShareListener(this));// 左右按钮
	}

	//加载账户信息
	void loadAccountInfo(boolean showProgress) {
		// showProgress is passed to UserAccountCallback and is not used here.
		accountRequest = ReceiptApi.getInstance(mActivity).fetchAccountBalance(this, new UserCashRequest(), new UserAccountCallback(this, showProgress));
	}

	//小金库兑换
	private void exchangeToXjk() {
		plugin.showProgress("");
		// Exchanges the whole balance with type 1, while exchangeToWallet uses type 0. account
		// must be non-null when this runs.
		xjkExchangeRequest = ReceiptApi.getInstance(mActivity).fetchCash(this,	new CashRequest(account.cashNumber, 1), new CashExchangeCallback(this));
	}
	
	//钱包兑换
	final void exchangeToWallet(){
		plugin.showProgress("");
		// Same request as exchangeToXjk with type 0, but the result goes to
		// RealNameExchangeCallback.
		walletExchangeRequest = ReceiptApi.getInstance(mActivity).fetchCash(this, new CashRequest(account.cashNumber, 0), new RealNameExchangeCallback(this));
	}

	//加载统计信息
	void loadStatistics(boolean showProgress) {
		// The counts come back through ReceiptNumCallback, which also receives showProgress.
		statisticsRequest = ReceiptApi.getInstance(mActivity).fetchUserAccount(this, new TicketUncheckRequest(), new ReceiptNumCallback(this, showProgress));
	}

	//加载未读消息数
	final void loadMessageNumber(){
		messageNumberRequest = ReceiptApi.getInstance(mActivity).fetchMessageNumber(this, new MessageNumberRequest(), new MessageNumberCallback(this));
	}
	
	//提问是否开通余额提现、小金库弹框
	private void showOpenXjkDialog(String message){
		dialog = new ConfirmDialog(mActivity);
		// Confirming is handled by ReceiptCenterConfirmListener; cancelling only closes the
		// dialog.
		dialog.setOkClickListener(new ReceiptCenterConfirmListener(this));
		dialog.setMessage(message);
		dialog.setOkText("确定");
		dialog.setCancelText("取消");
		dialog.show();
	}

	//确认弹框
	final void showPromptDialog(String message){
		dialog = new ConfirmDialog(mActivity);
		// OK is handled by ReceiptCenterDismissListener, and both button labels are set
		// explicitly.
		dialog.setOkClickListener(new ReceiptCenterDismissListener(this));
		dialog.setMessage(message);
		dialog.setOkText("确定");
		dialog.setCancelText("取消");
		dialog.show();
	}
	
	final void openXjkModule(){
		IHPBridge provider = (IHPBridge) mActivity.getFunctionProvider();
		// The module is chosen by the HPForward arguments passed to the host's startModule. Its
		// param carries an empty value with isForward false.
		HPForward hpForward = new HPForward(5, "12");
		hpForward.param = new HPForward.Paramters("");
		hpForward.param.isForward = false;
		provider.startModule(mActivity, hpForward);
	}
	
	//单按钮弹框
	final void showSingleButtonDialog(String message){
		// A separate field lets this buttonless dialog appear without replacing the reference held
		// in dialog.
		secondDialog = new ConfirmDialog(mActivity);
		secondDialog.setButtonsVisibility(View.GONE);
		secondDialog.setOkClickListener(new ReceiptCenterDialogCancelListener(this));
		secondDialog.setMessage(message);
		secondDialog.show();
	}
	
	final void showFirstUseGuide() {// 初次使用引导
		// The guide appears only when third-party orders are configured. The preference defaults
		// to true, so a fresh install shows it.
		if (!TextUtils.isEmpty(AppConfig.thirdOrderConfig)) {
			// The preferences are fetched lazily on the first call and reused afterwards.
			if (preferences == null) {
				preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
			}
			boolean isFirstUse = preferences.getBoolean("com.jd.plugin.receipt.util.isfristuse_for_fxzx_zf2.2", true);
			if (isFirstUse) {
				// The same preference key is handed to ImageGuideDialog.
				new ImageGuideDialog(mActivity,R.drawable.plf_guide, "com.jd.plugin.receipt.util.isfristuse_for_fxzx_zf2.2").show();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A page view is reported on every onStart, including returns from the detail screens.
		BurierUtil.reportPagePV(mActivity, EventId.PVPoint.getClassName(
				"ticket_budget", MyReceiptCenterFragment.class),null);
	}

}
