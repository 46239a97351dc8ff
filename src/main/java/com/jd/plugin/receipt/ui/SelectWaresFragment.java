/*
 * Lets the user pick wares by goods type to go with uploaded receipt photos, then submit them.
 * Loading starts with message 1, which onCreateView posts to SelectWaresHandler after 600 ms.
 * loadWares fetches one page for goodsTypeCode, with at most one list request running at a time.
 * The adapter reports each change to onRecordChanged, which keeps selectedRecords and the total in
 * step; restoreSelection re-links selections to freshly loaded rows. Type changes from the strip
 * (onTextSelected) and the popup (onSelected) both go through changeGoodsType. The static
 * AppConfig.goodsTypes check flags are moved to index 0 in onResume and restored in onDestroy, and
 * autoLoad is kept in the arguments between onStop and onResume.
 */
package com.jd.plugin.receipt.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.bury.BurierUtil;
import com.jd.plugin.receipt.bury.EventId;
import com.jd.plugin.receipt.capture.CaptureFragment;
import com.jd.plugin.receipt.entity.UploadPicEntity;
import com.jd.plugin.receipt.entity.WaresRecords;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.request2.ReturnTicketRequest;
import com.jd.plugin.receipt.request2.WaresSelectRequest;
import com.jd.plugin.receipt.ui.adapter.WaresGridAdapter;
import com.jd.plugin.receipt.ui.adapter.WaresRecordListener;
import com.jd.plugin.receipt.ui.widget.MyPullToRefreshGridView;
import com.jd.plugin.receipt.util.AmountFormatter;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.plugin.receipt.util.NetworkUtil;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.plugin.receipt.widget.GoodsTypePopup;
import com.jd.plugin.receipt.widget.GoodsTypeSelectListener;
import com.jd.plugin.receipt.widget.HomeTypeView;
import com.jd.plugin.receipt.widget.TextSelectListener;
import com.jd.plugin.receipt.widget.ToggleListener;
import com.jd.robile.plugin.PluginFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 选择商品
 * 
 */
public class SelectWaresFragment extends PluginFragment implements View.OnClickListener, WaresRecordListener, GoodsTypeSelectListener,
        TextSelectListener, ToggleListener
{
    // 是否自动加载更多
    boolean autoLoad = false;

    /**
     * The initial backing list handed to the adapter in onCreate.
     */
    ArrayList<WaresRecords> records = new ArrayList<WaresRecords>();
    WaresGridAdapter waresAdapter;
    Plugin plugin;

    // 无小票时的展示界面
    private ViewGroup emptyArea;
    // 错误界面
    private View errorView, contentArea;
    // 错误界面刷新按钮
    private Button reloadButton;

    // 总金额
    private TextView totalPriceView;
    // 提交按钮
    private TextView submitButton;

    /**
     * Index of the type that was checked when the fragment resumed; resetCheckedType checks it
     * again on destroy.
     */
    private int selectedTypeIndex;
    // 商品分类
    private String goodsTypeCode;

    // 已选商品
    private ArrayList<WaresRecords> selectedRecords = new ArrayList<WaresRecords>();
    // 上传的小票ID
    private ArrayList<String> photoNames = new ArrayList<String>();

    /**
     * Drop-down list of all types, shown under typeView when the strip's toggle is checked.
     */
    private GoodsTypePopup typePopup;
    private HomeTypeView typeView;

    // 延迟加载数据
    private Handler handler = new SelectWaresHandler(this);

    /**
     * Custom title shown because onCreateView hides the plugin's own title bar.
     */
    View titleLayout;
    private TextView titleText;

    /**
     * Clears whichever entry is checked and checks selectedTypeIndex instead. For example, with
     * entry 0 checked and selectedTypeIndex 3, entry 0 is cleared and entry 3 is checked. If
     * nothing is checked, nothing changes.
     */
    private void resetCheckedType()
    {
        for (int i = 0; i < AppConfig.goodsTypes.size(); i++)
        {
            if (AppConfig.goodsTypes.get(i).isCheck)
            {
                AppConfig.goodsTypes.get(i).isCheck = false;
                AppConfig.goodsTypes.get(selectedTypeIndex).isCheck = true;
            }
        }
    }

    /**
     * Two records match when both rule.id and wares.id are equal; object identity is ignored.
     */
    private boolean containsRecord(List<WaresRecords> list, WaresRecords r)
    {
        for (WaresRecords records : list)
        {
            if (records.rule.id == r.rule.id && records.wares.id == r.wares.id)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 更新以选商品
     * 
     * @param record
     *            选中商品记录
     * @return 已选商品价格合计
     */
    private double updateSelectedTotal(WaresRecords record)
    {
        // A null record changes nothing and only the total is recomputed.
        if (record != null)
        {
            if (record.isChoose)
            {
                // The selection never holds two records with the same ids.
                if (!containsRecord(selectedRecords, record))
                    selectedRecords.add(record);
            }
            else
            {
                if (containsRecord(selectedRecords, record))
                {
                    // 从已选列表中删除
                    for (int i = 0; i < selectedRecords.size(); i++)
                    {
                        WaresRecords r = selectedRecords.get(i);
                        if (r.rule.id == record.rule.id && r.wares.id == record.wares.id)
                        {
                            selectedRecords.remove(r);
                        }
                    }
                }
            }
        }

        // For example, number 4, waresNumber 2 and perAmount 5 add 4 / 2 * 5 = 10 to the total.
        double result = 0;
        for (WaresRecords records : selectedRecords)
        {
            // 金额 = 平均每件返利 * 个数
            result += ((records.number / records.waresNumber) * records.rule.perAmount);
        }

        return result;
    }

    /**
     * Returns the first checked index, or 0 if none is checked, and moves the check to entry 0.
     * For example, with entry 2 checked it returns 2, clears entry 2 and checks entry 0.
     */
    private int takeCheckedIndex()
    {
        int lastChecked = 0;

        for (int i = 0; i < AppConfig.goodsTypes.size(); i++)
        {
            if (AppConfig.goodsTypes.get(i).isCheck)
            {
                lastChecked = i;
                // 重置所有的选中状态
                AppConfig.goodsTypes.get(i).isCheck = false;
                // 设置全部按钮选中
                AppConfig.goodsTypes.get(0).isCheck = true;
                break;
            }
        }
        return lastChecked;
    }

    /**
     * 设置错误展示界面
     * 
     * @param toShow
     *            是否展示
     */
    void showErrorView(boolean toShow)
    {
        if (toShow)
        {
            errorView.setVisibility(View.VISIBLE);
            contentArea.setVisibility(View.GONE);
        }
        else
        {
            errorView.setVisibility(View.GONE);
            contentArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 商品提交
     * 
     */
    private void submitSelection()
    {
        plugin.showProgress("");

        // Sends the photo names from the arguments, every selected record and oprType as a decimal
        // string.
        ReturnTicketRequest request = new ReturnTicketRequest(photoNames, selectedRecords, String.valueOf(oprType));
        ReceiptApi.getInstance(mActivity).fetchCommit(this, request, new SelectWaresCommitCallback(this));
    }

    private int oprType;

    private ArrayList<UploadPicEntity> uploadedPics;

    /**
     * Always restarts from page 1 for the new type. A request already running is cancelled first.
     */
    private void changeGoodsType(String typeCode)
    {
        // Shows progress first because loadWares does not show it itself.
        this.goodsTypeCode = typeCode;
        plugin.showProgress("");
        loadWares(1, true);
    }

    /**
     * Pull-to-refresh wrapper; gridView is the grid inside it that actually holds the adapter.
     */
    MyPullToRefreshGridView waresListView;

    GridView gridView;

    /**
     * 没有数据展示界面
     * 
     * @param toShow
     *            是否展示
     */
    void showEmptyView(boolean toShow)
    {
        if (toShow)
        {
            emptyArea.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
        else
        {
            emptyArea.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将已选商品的选中状态和数量同步到当前商品列表
     */
    final void restoreSelection()
    {
        List<WaresRecords> temp = new ArrayList<WaresRecords>();

        Iterator<WaresRecords> iterator = selectedRecords.iterator();
        while (iterator.hasNext())
        {
            WaresRecords selected = iterator.next();
            for (final WaresRecords wl : waresAdapter.getWaresList())
            {
                if (selected.rule.id == wl.rule.id && selected.wares.id == wl.wares.id)
                {
                    wl.isChoose = true;
                    wl.number = selected.number;
                    iterator.remove();
                    temp.add(wl);
                }
            }
        }

        selectedRecords.addAll(temp);
        waresAdapter.notifyDataSetChanged();
    }

    // 分页加载的当前页面索引
    int pageIndex = 1;

    /**
     * Set just before each list request; loadWares reads it to keep only one request running.
     */
    boolean isRequesting = false;
    private HttpHandler waresRequest;

    /**
     * Loading page 1 turns auto load more back on. While isRequesting is set, page 1 cancels the
     * running request and other pages return at once, so only one list request runs at a time.
     * Pages hold 10 items.
     */
    public void loadWares(int pageIndex, boolean autoLoadMore)
    {
        if (pageIndex == 1)
        {
            autoLoad = true;
            waresListView.setAutoLoadMoreEnable(autoLoad);
        }

        // Page 1 takes priority: for example, switching type while page 3 is loading cancels page
        // 3 and starts page 1.
        if (isRequesting && pageIndex == 1)
        {
            waresRequest.cancel();
        }
        else if (isRequesting)
        {
            // A dropped later page still dismisses the progress dialog, since a caller may already
            // have shown it.
            plugin.dismissProgress();
            return;
        }

        isRequesting = true;
        // Requests 10 items per page for the current goodsTypeCode.
        WaresSelectRequest request = new WaresSelectRequest(pageIndex, 10, goodsTypeCode);

        waresRequest = ReceiptApi.getInstance(mActivity).fetchWaresList(this, request, new SelectWaresListCallback(this, pageIndex));
    }

    @Override
    public void onRecordChanged(WaresRecords records)
    {
        // Recomputes the total on every change. For example, unchecking the last selected item
        // gives 0, which disables the submit button and greys its text.
        double price = updateSelectedTotal(records);
        totalPriceView.setText(AmountFormatter.format(price));

        if (price > 0)
        {
            submitButton.setEnabled(true);
            submitButton.setTextColor(Color.parseColor("#ffffff"));
        }
        else
        {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.parseColor("#838485"));
        }

        // Any pull-to-refresh still showing is ended once a record changes.
        if (waresListView.isRefreshing())
        {
            waresListView.onRefreshComplete();
        }
    }

    @Override
    public void onTextSelected(String typeCode)
    {
        changeGoodsType(typeCode);
        typeView.scrollToType(typeCode);
        // Reports the strip choice with the type's name, code and this class name.
        BurierUtil.bury(mActivity, "pailifan4201", typeView.getTypeName(typeCode), typeCode, this.getClass().getName(), null);
    }

    @Override
    public void onToggled(boolean checked)
    {
        // The toggle state decides whether the popup is shown under typeView or dismissed.
        if (checked)
        {
            typePopup.showAsDropDown(typeView);
        }
        else
        {
            typePopup.dismiss();
        }
        BurierUtil.bury(mActivity, "pailifan4202");
    }

    @Override
    public void onSelected(String typeCode)
    {
        // An empty code means the popup closed without a choice, so the toggle is reset and
        // nothing is reloaded; the event is reported either way.
        if (!TextUtils.isEmpty(typeCode))
        {
            typeView.finishToggle(true);
            changeGoodsType(typeCode);
            typeView.scrollToType(typeCode);
        }
        else
        {
            typeView.finishToggle(false);
        }
        BurierUtil.bury(mActivity, "pailifan4203", typeView.getTypeName(typeCode), typeCode, this.getClass().getName(), null);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // 错误界面刷新
            case R.id.error_view_reload_btn:
                // Reloads page 1 only when the network is available; otherwise a toast is shown
                // and the error view stays.
                if (NetworkUtil.isNetworkAvailable(getActivity()))
                {
                    plugin.showProgress("");
                    loadWares(1, true);
                }
                else
                {
                    CustomToast.makeText(mActivity, getString(R.string.network_invalide)).show();
                }
                break;
            // 提交商品
            case R.id.submit:
                BurierUtil.bury(getActivity(), "pailifan4204");
                // 调用下单接口
                submitSelection();
                break;
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        plugin = (Plugin)mActivity.getPluginContext();

        BitmapUtils bitmapUtils = new BitmapUtils(mActivity);

        // Passes this fragment as the adapter's WaresRecordListener, so selection changes reach
        // onRecordChanged.
        waresAdapter = new WaresGridAdapter(mActivity, records, bitmapUtils, this);

        // 拍照上传的小票信息
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // photoNames is derived from the uploaded pictures and sent with the submission.
            // Without arguments it stays an empty list.
            uploadedPics = bundle.getParcelableArrayList("uploadedPics");
            // Converts the uploaded pictures into names with CaptureFragment.collectPhotoNames.
            photoNames = CaptureFragment.collectPhotoNames(uploadedPics);
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Each new view starts from type code "0".
        goodsTypeCode = "0";
        View root = inflater.inflate(R.layout.selectwares_fragment, container, false);

        emptyArea = (ViewGroup)root.findViewById(R.id.empty_area);

        errorView = root.findViewById(R.id.error_view);
        reloadButton = (Button)root.findViewById(R.id.error_view_reload_btn);
        contentArea = root.findViewById(R.id.content_area);

        reloadButton.setOnClickListener(this);

        typeView = (HomeTypeView)root.findViewById(R.id.goods_type);
        typePopup = new GoodsTypePopup(mActivity);

        totalPriceView = (TextView)root.findViewById(R.id.sl_priceall);
        submitButton = (TextView)root.findViewById(R.id.submit);

        waresListView = (MyPullToRefreshGridView)root.findViewById(R.id.wares_gridview);
        gridView = waresListView.getRefreshableView();
        waresListView.setOnRefreshListener(new SelectWaresRefreshListener(this));
        waresListView.getFooterLayout().setLastUpdatedLabel(null);
        gridView.setAdapter(waresAdapter);
        submitButton.setOnClickListener(this);

        // 隐藏主界面标题栏，使用自定义Title
        plugin.mTitleBar.setVisibility(View.GONE);

        titleLayout = root.findViewById(R.id.layout_title);
        titleLayout.setVisibility(View.VISIBLE);

        titleText = (TextView)root.findViewById(R.id.txt_main_title);
        titleText.setText("选择商品");

        showErrorView(false);
        // 加载数据
        handler.sendEmptyMessageDelayed(1, 600);
        // 设置总价为0
        totalPriceView.setText(AmountFormatter.format(0.0));
        // Submit starts disabled because nothing is selected yet.
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.parseColor("#838485"));

        return root;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Runs after takeCheckedIndex has moved the check to entry 0, and puts it back on the type
        // that was checked before.
        resetCheckedType();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (plugin != null)
        {
            plugin.resotreTitleBarBtnListener();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Bundle.getBoolean returns false when onStop has not yet saved a value.
        autoLoad = getArguments().getBoolean("args_key_autoload");
        waresListView.setAutoLoadMoreEnable(autoLoad);

        // Without goods types, the type strip is hidden and no popup data is set.
        if (AppConfig.goodsTypes != null && AppConfig.goodsTypes.size() > 0)
        {
            selectedTypeIndex = takeCheckedIndex();
            typeView.setAdapterAndCallback(AppConfig.goodsTypes, this, this);
            typePopup.setData(AppConfig.goodsTypes, this);
        }
        else
        {
            typeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        BurierUtil.reportPagePV(mActivity, EventId.PVPoint.getClassName("ticket_select", SelectWaresFragment.class), null);
    }

    @Override
    public void onStop()
    {
        // Saved in the arguments so that the next onResume can restore the auto-load state.
        getArguments().putBoolean("args_key_autoload", autoLoad);
        super.onStop();
    }
}
