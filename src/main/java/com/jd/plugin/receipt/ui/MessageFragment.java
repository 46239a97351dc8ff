/*
 * Shows a pageable message list inside a plugin host. onCreate builds the adapter over the
 * messages list. onCreateView wires the list view, error view and reload button, then posts
 * message 1 to MessageLoadHandler after 400 ms. loadPage sends a MessageListRequest for one page
 * through ReceiptApi and hands MessageLoadCallback this fragment and the page number. The reload
 * button resets page to 1 and reloads only when a network is available.
 */
package com.jd.plugin.receipt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.entity.MessageInfo;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.MessageListRequest;
import com.jd.plugin.receipt.ui.adapter.MessageAdapter;
import com.jd.plugin.receipt.ui.widget.CPListView;
import com.jd.plugin.receipt.util.NetworkUtil;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.robile.plugin.PluginFragment;

import java.util.ArrayList;

/**
 * 消息列表界面
 */
public class MessageFragment extends PluginFragment implements
		android.view.View.OnClickListener {

	Plugin plugin;
	MessageAdapter adapter;
	CPListView listView;
	private ViewGroup emptyArea;
	private View errorView;
	public int pageSize = 20;
	/**
	 * Passed to MessageAdapter in onCreate, so it must exist before onCreate runs.
	 */
	public ArrayList<MessageInfo> messages = new ArrayList<MessageInfo>();
	/**
	 * 1-based page number; the reload path resets it to 1 before calling loadPage.
	 */
	int page = 1;
	private Button reloadButton;
	private View contentArea;

	/**
	 * Page and pageSize are sent as strings, e.g. page 1 with size 20 becomes "1" and "20"; the
	 * callback is given the page it was issued for.
	 */
	final void loadPage(int loadedPage, boolean reload) {
		MessageListRequest request = new MessageListRequest(
				String.valueOf(loadedPage), String.valueOf(pageSize));
		ReceiptApi.getInstance(mActivity).fetchMessages(this, request,
				new MessageLoadCallback(this, loadedPage));
	}

	/**
	 * Exactly one of the error view and the content area is visible after each call.
	 */
	final void showError(boolean visible) {
		if (visible) {
			errorView.setVisibility(View.VISIBLE);
			contentArea.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.GONE);
			contentArea.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Exactly one of the empty area and the list view is visible after each call.
	 */
	final void showEmpty(boolean visible) {
		if (visible) {
			emptyArea.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyArea.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.error_view_reload_btn:
			// Without a connection only a toast appears and page keeps its value.
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				page = 1;
				plugin.showProgress("");
				loadPage(page, true);
			} else {
				CustomToast.makeText(mActivity,
						getString(R.string.network_invalide)).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created during construction, so it exists before onCreateView posts to it.
	 */
	private Handler handler = new MessageLoadHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Title, progress and title-bar listener calls all go through this Plugin.
		plugin = (Plugin) mActivity.getPluginContext();
		// Must exist before onCreateView binds it to the list view.
		adapter = new MessageAdapter(mActivity, messages);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.message_fragment, container, false);
		listView = (CPListView) v.findViewById(R.id.message_lv);
		emptyArea = (ViewGroup) v.findViewById(R.id.empty_area);
		errorView = v.findViewById(R.id.error_view);
		reloadButton = (Button) v.findViewById(R.id.error_view_reload_btn);
		contentArea = v.findViewById(R.id.content_area);
		reloadButton.setOnClickListener(this);

		listView.setAdapter(adapter);
		listView.setRefreshEnable(true);
		listView.setLoadEnable(false);
		listView.setAutoPullLoadEnable(true);
		listView.setCPListViewListener(new MessageListListener(this));
		// Content is shown first while the delayed message is pending.
		showError(false);
		handler.sendEmptyMessageDelayed(1, 400);
		// When the view is rebuilt with messages already held, the end view is added again using
		// pageSize.
		if (adapter.getMessages() != null && adapter.getMessages().size() > 0) {
			listView.addEndView(adapter.getMessages(), pageSize);
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// plugin is assigned only in onCreate, hence the null guard.
		if (plugin != null) {
			plugin.resotreTitleBarBtnListener();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (plugin != null) {
			plugin.setSimpleTitle("消息");
		}
	}
}
