/*
 * Shows the user's collected items in a swipeable list, with a bottom bar holding a total, a
 * select-all box and a go button. Pages come through ReceiptApi with FavoriteLoadCallback. Record
 * changes reported by the adapter through RecordListener, and calls to sendRecordUpdate, become
 * WaresCollectInRequests. calculateTotal sums chosen eligible records and recomputes allChosen and
 * anyChosen, which refreshSummary then applies to the checkbox and go button. checkout sends all
 * chosen records as one TicketPrecheckRequest, and collect-state changes go out as broadcasts
 * whose action and extras use HomeFragment-prefixed keys.
 */
package com.jd.plugin.receipt.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.bury.BurierUtil;
import com.jd.plugin.receipt.bury.EventId;
import com.jd.plugin.receipt.entity.FavoriteRecord;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.TicketPrecheckRequest;
import com.jd.plugin.receipt.request2.WaresCollectInRequest;
import com.jd.plugin.receipt.request2.WaresCollectRequest;
import com.jd.plugin.receipt.ui.adapter.FavoriteRecordAdapter;
import com.jd.plugin.receipt.ui.adapter.RecordListener;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.robile.plugin.PluginFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteFragment extends PluginFragment implements
		RecordListener {
	Plugin plugin;
	SwipeListView listView;
	FavoriteRecordAdapter adapter;
	SharedPreferences prefs;
	/**
	 * Shared by the adapter built in initViews and by every selection and total loop here.
	 */
	ArrayList<FavoriteRecord> favorites = new ArrayList<FavoriteRecord>();
	private View bottomBar;
	private ViewGroup emptyArea;
	private View errorView;
	int page = 1;
	private Button reloadButton;
	private View contentArea;

	private TextView priceText;

	private TextView goButton;
	CheckBox chooseAllBox;
	/**
	 * Both flags are rewritten by each calculateTotal call, so they only hold meaning right after
	 * it.
	 */
	private boolean allChosen = true;// 允许使用的全部选中
	private boolean anyChosen = true;// 任意一个被选中
	/**
	 * onCreateView posts message 1 to this handler after 400 ms.
	 */
	private Handler handler = new FavoriteHandler(this);

	/**
	 * Sends mode "-1" with the given number; FavoriteRemoveCallback is given the rule and list
	 * position.
	 */
	void sendRecordUpdate(int currentDeletePosition, String rule,
			String wares, int number) {
		plugin.showProgress("");
		WaresCollectInRequest request = new WaresCollectInRequest(rule, wares,
				"-1", String.valueOf(number));
		ReceiptApi.getInstance(mActivity).fetchCollectIn(this, request,
				new FavoriteRemoveCallback(this, rule, currentDeletePosition));
	}

	/**
	 * Page size is fixed at 20; FavoriteLoadCallback is given the page number.
	 */
	void loadPage(int pageNumber, boolean progressShown) {
		WaresCollectRequest request = new WaresCollectRequest(pageNumber, 20);
		ReceiptApi.getInstance(mActivity).fetchFavorites(this, request,
				new FavoriteLoadCallback(this, pageNumber));

	}

	/**
	 * 广播更新状态
	 */
	void broadcastCollected(long ruleId) {
		// Receivers match on this action; the extras carry the rule id and isCollect 1.
		Intent intent = new Intent(
				"com.jd.plugin.receipt.ui.HomeFragmentcollectStateChangeReceiver");
		intent.putExtra("com.jd.plugin.receipt.ui.HomeFragmentruleid",
				ruleId);
		intent.putExtra("com.jd.plugin.receipt.ui.HomeFragmentisCollect", 1);
		mActivity.sendBroadcast(intent);
	}

	/**
	 * 广播更新状态
	 */
	void broadcastUncollected(long ruleId, int totalItemCount) {
		Intent intent = new Intent(
				"com.jd.plugin.receipt.ui.HomeFragmentcollectStateChangeReceiver");
		intent.putExtra("com.jd.plugin.receipt.ui.HomeFragmentruleid", ruleId);
		// isCollect 0 marks the rule as no longer collected.
		intent.putExtra("com.jd.plugin.receipt.ui.HomeFragmentisCollect", 0);
		mActivity.sendBroadcast(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plugin = (Plugin) mActivity.getPluginContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_favorite_fragment, container,
				false);

		// Explicit params make the root fill the parent in both directions.
		v.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		initViews(v);

		// Content stays visible while the delayed message is pending, because showError(false)
		// runs right after.
		handler.sendEmptyMessageDelayed(1, 400);
		showError(false);
		return v;
	}

	private void initViews(View v) {
		listView = (SwipeListView) v.findViewById(R.id.my_favorite_list);
		priceText = (TextView) v.findViewById(R.id.sl_priceall);
		goButton = (TextView) v.findViewById(R.id.sl_go);
		goButton.setOnClickListener(new RefreshOnClickListener(this));
		chooseAllBox = (CheckBox) v.findViewById(R.id.sl_chooseall);
		chooseAllBox.setOnClickListener(new ToggleOnClickListener(this));
		emptyArea = (ViewGroup) v.findViewById(R.id.empty_area);
		bottomBar = v.findViewById(R.id.botton_bar);
		errorView = v.findViewById(R.id.error_view);
		reloadButton = (Button) v.findViewById(R.id.error_view_reload_btn);

		contentArea = v.findViewById(R.id.content_area);

		reloadButton.setOnClickListener(new NetworkRetryOnClickListener(this));
		// Pull refresh and manual load are off; automatic load at the end is on, with paging
		// events going to PagingListener.
		listView.setRefreshEnable(false);
		listView.setLoadEnable(false);
		listView.setAutoPullLoadEnable(true);

		adapter = new FavoriteRecordAdapter(mActivity, favorites, this);
		listView.setAdapter(adapter);
		listView.setCPListViewListener(new PagingListener(this));

		listView.setSwipeMode(3);
		listView.setSwipeActionLeft(0);

		// Left offset is screen width minus a fixed dimension, e.g. 1080 px minus 236 px gives 844
		// px.
		int width = getResources().getDisplayMetrics().widthPixels;
		int widthR = getResources().getDimensionPixelSize(R.dimen.dp_78_7);
		listView.setOffsetLeft(width - widthR);

		listView.setAnimationTime(0);

		listView.setSwipeOpenOnLongPress(false);
		listView.setSwipeCloseAllItemsWhenMoveList(true);

		listView.setSwipeListViewListener(new FavoriteSwipeListener(this));
	}

	void showError(boolean show) {
		if (show) {
			errorView.setVisibility(View.VISIBLE);
			contentArea.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.GONE);
			contentArea.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Collects each record whose isChoose is true, whatever its isValid or isOver, and sends them
	 * together; FavoriteCaptureCallback gets the same list.
	 */
	final void checkout() {
		plugin.showProgress("");
		if (!chooseAllBox.isChecked()) {

		}
		List<FavoriteRecord> chosenFavorites = new ArrayList<FavoriteRecord>();
		for (int i = 0; i < favorites.size(); i++) {
			FavoriteRecord f = favorites.get(i);
			if (f.isChoose == true) {
				chosenFavorites.add(f);
			}
		}
		if (chosenFavorites != null && chosenFavorites.size() > 0) {
			TicketPrecheckRequest request = new TicketPrecheckRequest(
					chosenFavorites);
			ReceiptApi.getInstance(mActivity).fetchPrecheck(this, request,
					new FavoriteCaptureCallback(this, chosenFavorites));
		} else {
			// With nothing chosen no request is sent.
			CustomToast.makeText(mActivity, "请先选择商品！").show();
		}
	}

	/**
	 * The request carries rule id, wares id, mode and the record's current waresNumber; the number
	 * argument goes only to FavoriteNumberCallback with the position.
	 */
	private void updateRecord(FavoriteRecord favorite, int mode,
			int number, int position) {
		plugin.showProgress("");
		WaresCollectInRequest request = new WaresCollectInRequest(String
				.valueOf(favorite.rule.id), String.valueOf(favorite.wares.id),
				String.valueOf(mode), String.valueOf(favorite.waresNumber));
		ReceiptApi.getInstance(mActivity).fetchCollectIn(
				this,
				request,
				new FavoriteNumberCallback(this, favorite, number,
						position));
	}

	final void showEmpty(boolean show) {
		if (show) {
			emptyArea.setVisibility(View.VISIBLE);

			listView.setVisibility(View.GONE);
		} else {
			emptyArea.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新总价
	 */
	final void refreshSummary() {
		// calculateTotal must run first because it resets the two flags read below.
		double summayPrice = calculateTotal();
		priceText.setText(AmountFormatter.format(summayPrice));

		// A zero total turns select-all off even when calculateTotal left allChosen true, e.g.
		// when no record is both valid and not over.
		if (summayPrice <= 0) {
			allChosen = false;
		}

		chooseAllBox.setChecked(allChosen);

		// The go button is enabled only when at least one eligible record is chosen.
		if (anyChosen == true) {
			goButton.setEnabled(true);
			goButton.setTextColor(Color.parseColor("#ffffff"));

		} else {
			goButton.setEnabled(false);
			goButton.setTextColor(Color.parseColor("#838485"));
		}
	}

	/**
	 * Flags are changed first, then the adapter's checkboxes, then the summary.
	 */
	final void setAllChosen(boolean actived) {
		if (actived) {
			selectAllValid();
		} else {
			deselectAllValid();
		}
		refreshSummary();
	}

	/**
	 * Selects records with isValid 1 and skips those missing wares or rule; isOver is not checked
	 * here.
	 */
	private void selectAllValid() {
		for (int z = 0; z < favorites.size(); z++) {
			FavoriteRecord favorite = favorites.get(z);
			if (favorite == null || favorite.wares == null
					|| favorite.rule == null) {
				continue;
			}
			if (favorite.isValid == 1) {
				favorite.isChoose = true;
			}
		}
		adapter.setAllChecked(listView, true);
	}

	/**
	 * Clears isChoose on the same records selectAllValid would set.
	 */
	private void deselectAllValid() {
		for (int z = 0; z < favorites.size(); z++) {
			FavoriteRecord favorite = favorites.get(z);
			if (favorite == null || favorite.wares == null
					|| favorite.rule == null) {
				continue;
			}
			if (favorite.isValid == 1) {
				favorite.isChoose = false;
			}
		}
		adapter.setAllChecked(listView, false);
	}

	/**
	 * Any unchosen eligible record clears allChosen and any chosen one sets anyChosen; e.g. two
	 * eligible records with one chosen give anyChosen true and allChosen false.
	 */
	private double calculateTotal() {
		double summayPrice = 0.00;
		allChosen = true;
		anyChosen = false;
		// 防止空指针
		if (favorites == null || favorites.size() <= 0) {
			// An empty list yields 0 with both flags false.
			allChosen = false;
			anyChosen = false;
			return summayPrice;
		}
		for (int z = 0; z < favorites.size(); z++) {
			FavoriteRecord favorite = favorites.get(z);
			if (favorite == null || favorite.wares == null
					|| favorite.rule == null) {
				continue;
			}
			// Only records with isValid 1 and isOver 0 affect the total and both flags.
			if (favorite.isValid == 1 && favorite.isOver == 0) {
				if (favorite.isChoose) {
					anyChosen = true;
					summayPrice += (favorite.number / favorite.waresNumber
							* (favorite.rule.perAmount));
				} else {
					allChosen = false;
				}
			}
		}
		return summayPrice;
	}

	@Override
	public void onSelectionCleared() {
		refreshSummary();
	}

	@Override
	public void onRecordChanged(FavoriteRecord favorite, int mode, int qty,
			int position) {
		updateRecord(favorite, mode, qty, position);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Title and summary are refreshed on every resume.
		plugin.setSimpleTitle(getString(R.string.my_favorite_title));

		refreshSummary();

	}

	/**
	 * Sets isChoose only on valid, not-over records and skips incomplete ones; records already
	 * chosen stay chosen.
	 */
	protected void markValidChosen(ArrayList<FavoriteRecord> chosenFavorites) {
		for (int z = 0; z < chosenFavorites.size(); z++) {
			FavoriteRecord favorite = chosenFavorites.get(z);
			if (favorite == null || favorite.wares == null
					|| favorite.rule == null)
				continue;
			if (favorite.isValid == 1 && favorite.isOver == 0) {
				favorite.isChoose = true;
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports a page view under the ticket_rule_shopinglist name each time the fragment
		// starts.
		BurierUtil.reportPagePV(mActivity, EventId.PVPoint.getClassName(
				"ticket_rule_shopinglist",
				MyFavoriteFragment.class), null);
	}
	
}
