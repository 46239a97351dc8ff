/*
 * Shows the overdue cash-back records as a paged list. onCreateView builds the list with an
 * OverdueAdapter over overdueList and shows the content area. It then posts handler message 1
 * after 400 ms. The retry button and the list's load-more listener both receive this fragment and
 * call back into loadPage, showError and showEmpty. Each page is requested with 20 rows through
 * ReceiptApi, and the page number is handed to OverdueListCallback.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.OverdueListBean;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.FundsListRequest;
import com.jd.plugin.receipt.ui.adapter.OverdueAdapter;
import com.jd.plugin.receipt.ui.widget.CPListView;
import com.jd.robile.plugin.PluginFragment;

import java.util.ArrayList;

/**
 * 逾期返现明细原数据界面
 */
public class OverdueDetailListFragment extends PluginFragment {
	CPListView listView;
	Plugin plugin;
	OverdueAdapter adapter;
	private Button reloadButton;
	private View contentArea;
	private View errorView;
	private ViewGroup emptyArea;
	/**
	 * The page counter starts at 1, not 0.
	 */
	int pageIndex = 1;
	/**
	 * The adapter is constructed with this list instance.
	 */
	ArrayList<OverdueListBean> overdueList = new ArrayList<OverdueListBean>();
	private Handler handler = new OverdueDetailHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plugin = (Plugin) mActivity.getPluginContext();
	}

	@Override
	public void onResume() {
		super.onResume();
		plugin.setSimpleTitle(getString(R.string.overdue_list_title));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_overdue_list, container, false);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initViews(rootView);
		showError(false);
		handler.sendEmptyMessageDelayed(1, 400);
		return rootView;
	}

	private void initViews(View rootView) {
		listView = (CPListView) rootView.findViewById(R.id.detail_list);
		emptyArea = (ViewGroup) rootView.findViewById(R.id.empty_area);
		errorView = rootView.findViewById(R.id.error_view);
		reloadButton = (Button) rootView.findViewById(R.id.error_view_reload_btn);
		contentArea = rootView.findViewById(R.id.content_area);
		reloadButton.setOnClickListener(new OverdueDetailRetryListener(this));
		adapter = new OverdueAdapter(mActivity, overdueList);
		listView.setAdapter(adapter);
		// Pull-to-refresh and automatic loading on scroll are turned on, and manual load-more is
		// turned off.
		listView.setRefreshEnable(true);
		listView.setLoadEnable(false);
		listView.setAutoPullLoadEnable(true);
		listView.setCPListViewListener(new OverdueDetailLoadMoreListener(this));
	}

	final void loadPage(int page, boolean showloading) {
		// The page size is fixed at 20, and the page number also goes to the callback.
		ReceiptApi.getInstance(mActivity).fetchOverdueList(this,new FundsListRequest(page, 20),new OverdueListCallback(this, page));
	}

	/**
	 * The error view and the content area are mutually exclusive. onCreateView starts in the
	 * content state.
	 */
	void showError(boolean error) {
		if (error) {
			errorView.setVisibility(View.VISIBLE);
			contentArea.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.GONE);
			contentArea.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The empty area and the list are mutually exclusive.
	 */
	final void showEmpty(boolean empty) {
		if (empty) {
			emptyArea.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyArea.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

}
