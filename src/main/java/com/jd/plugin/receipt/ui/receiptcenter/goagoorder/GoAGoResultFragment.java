/*
 * Queries the result of a GoAGo order using the code and open id in its arguments. It then shows
 * success, failure, or an error view with a reload button. The icon, title, content and button
 * start hidden. 400 ms after the view is created, a handler message makes the first query with the
 * error toast off; the reload button queries with it on. QueryResultCallback decides whether
 * showResult or showError runs, and it dismisses the progress that requestResult shows.
 */
package com.jd.plugin.receipt.ui.receiptcenter.goagoorder;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.GagOrderRequest;
import com.jd.robile.plugin.PluginFragment;
import com.lidroid.xutils.http.HttpHandler;

/**
 * 去啊购结果页
 */
public class GoAGoResultFragment extends PluginFragment {

	private View contentArea;
	private View errorView;
	private Button reloadButton;
	private ImageView iconView;
	private TextView titleView;
	private TextView contentView;
	private Button queryOtherButton;

	public static boolean refreshPending = false;
	
	Plugin plugin;

	private void bindViews(View rootView) {
		contentArea = rootView.findViewById(R.id.content_area);
		errorView = rootView.findViewById(R.id.error_view);
		reloadButton = (Button) rootView.findViewById(R.id.error_view_reload_btn);
		reloadButton.setOnClickListener(new RetryClickListener(this));
		iconView = (ImageView) rootView.findViewById(R.id.icon);
		titleView = (TextView) rootView.findViewById(R.id.title);
		contentView = (TextView) rootView.findViewById(R.id.content);
		queryOtherButton = (Button) rootView.findViewById(R.id.query_other_btn);
		
		// These widgets stay hidden until showResult picks which ones to reveal.
		iconView.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		queryOtherButton.setVisibility(View.GONE);
		queryOtherButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * true shows only the error view with its reload button; false shows only the content area.
	 */
	void showError(boolean showError) {
		if (showError) {
			errorView.setVisibility(View.VISIBLE);
			contentArea.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.GONE);
			contentArea.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Failure shows the failure picture and text without the title, and success also shows the
	 * title. Both cases end by hiding the error view.
	 */
	final void showResult(boolean failed) {
		if (failed) {
			iconView.setImageDrawable(getResources().getDrawable(R.drawable.plf_pic1));
			contentView.setText(getResources().getString(R.string.goago_result_fail_content));
			iconView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			queryOtherButton.setVisibility(View.VISIBLE);
		} else {
			iconView.setImageDrawable(getResources().getDrawable(R.drawable.plf_pic_success));
			contentView.setText(getResources().getString(R.string.goago_result_success_content));
			iconView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.VISIBLE);
			queryOtherButton.setVisibility(View.VISIBLE);
		}
		showError(false);
	}

	/**
	 * Handle of the latest query; onDestroyView cancels it.
	 */
	private HttpHandler request;

	final void requestResult(boolean showErrorToast) {
		plugin.showProgress("");
		// Both values come from the arguments under "extra_code" and "extra_openid", so the
		// fragment must be started with them. The API instance is built with a timeout value of
		// 10000.
		GagOrderRequest request = new GagOrderRequest(getArguments().getString("extra_code"), getArguments().getString("extra_openid"));
		this.request = ReceiptApi.getInstanceWithTimeout(mActivity, 10000).fetchGagOrder(this, request, new QueryResultCallback(this, showErrorToast));
	}

	private Handler handler = new GoAGoResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plugin = (Plugin) mActivity.getPluginContext();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goago_result, container, false);
		bindViews(view);
		
		// This first query goes through the handler, which passes false, so an initial failure
		// shows the error view without a toast.
		handler.sendEmptyMessageDelayed(0, 400L);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		if (request != null) {
			request.cancel();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (plugin != null) {
			plugin.setSimpleTitle(getString(R.string.goago_result_title));
		}
	}
}
