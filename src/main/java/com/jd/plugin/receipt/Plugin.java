/*
 * Hosts the receipt plugin's screen inside a PluginActivity. It builds the title bar, swaps
 * fragments in R.id.fragment_container and shows the loading dialogs that the fragments call.
 * Startup runs through initUI: it binds the views, copies the host bridge's account into static
 * AppConfig fields, shows a cancelable progress dialog and asks the bridge for a token.
 * TokenCallback then stores the token and calls doLogin, which sends the login request. Host
 * results such as real-name status and share outcomes arrive in onFunctionResult, which updates
 * AppConfig or reports the share. Most methods dereference receiptActivity, which only initUI
 * assigns.
 */
package com.jd.plugin.receipt;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.jrapp.pbridge.IHPBridge;
import com.jd.jrapp.pbridge.bean.HPForward;
import com.jd.jrapp.pbridge.bean.HPUser;
import com.jd.plugin.receipt.request2.ShareRequest;
import com.jd.plugin.receipt.request2.LoginRequest;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.util.AppConfig;
import com.jd.plugin.receipt.util.DeviceInfo;
import com.jd.plugin.receipt.util.ScreenUtil;
import com.jd.plugin.receipt.util.CaptureHelper;
import com.jd.plugin.receipt.util.Logger;
import com.jd.plugin.receipt.util.InflaterCacheUtil;
import com.jd.plugin.receipt.capture.CaptureFragment;
import com.jd.plugin.receipt.entity.ReceiptSubModuleStartParam;
import com.jd.plugin.receipt.ui.HomeFragment;
import com.jd.plugin.receipt.ui.WaresInfoFragment;
import com.jd.plugin.receipt.ui.receiptcenter.goagoorder.GoAGoResultFragment;
import com.jd.plugin.receipt.ui.widget.ConfirmDialog;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.plugin.receipt.widget.LoadingDialog;
import com.jd.robile.maframe.UIData;
import com.jd.robile.maframe.are.RunningEnvironment;
import com.jd.robile.maframe.concurrent.CancelListener;
import com.jd.robile.plugin.Activityable;
import com.jd.robile.plugin.PluginActivity;
import com.jd.robile.plugin.PluginContext;

import java.util.List;
import java.util.Map;

public class Plugin implements View.OnClickListener, Activityable, PluginContext {

    private static final String GET_INFO_TAG = "getInfoFromPLF";
    private static final int REALNAME_REQUESTCODE = 1;
    // 当前的Activity，初始化赋值
    PluginActivity receiptActivity = null;
    /**
     * 系统所持有的界面信息
     */
    // 文字按钮，图片按钮
    public TextView mTitleRightTxt = null, mTitleTxt = null;//右侧文字按钮、标题
    public ImageButton mTitleRightImg = null;
    public ImageButton mTitleRightImgSecond = null;
    public ImageButton mShare_btn = null;//分享按钮
    public ViewGroup mTitleBar = null;
    /**
     * Account returned by the bridge in initUI; when it is null the plugin shows no_account_info
     * and finishes the activity.
     */
    private HPUser mHpUserInfo;//PLF需要的帐号信息
    /**
     * Which right-hand control setComplexTilte last showed; setTitleBarBtnVisibility switches on
     * it, so it stays null until setComplexTilte runs.
     */
    private TitleRightType mRightButtonType;// 右侧按钮类型

    /**
     * Saved only when setTitleBarBtnListener runs with isKeep true, and reattached by
     * resotreTitleBarBtnListener; a call with isKeep false leaves the saved listener in place.
     */
    private View.OnClickListener rightBtnListener = null;//右侧按钮事件（用于标签页显示隐藏使用）

    /**
     * 加载提示dialog
     */
    private LoadingDialog mProgressDialog = null;
    /**
     * Second loading dialog with its own layout, kept apart from mProgressDialog so showProgress2
     * and dismissProgress2 never touch the first one.
     */
    LoadingDialog mProgressDialog2 = null;

    /**
     * Host bridge taken from the activity's function provider in initUI; used for the account, the
     * token request and startWebView.
     */
    private IHPBridge mBridge;
    private String callback;
    /**
     * Page link passed in share reports; only setShareUrl assigns it.
     */
    private String shareUrl = null;

    /**
     * Reports a finished share to the server through ReceiptApi, with no fragment attached to the
     * request; ShareCallback receives the reply.
     */
    private void collectShareData(String shareResult, String shareUrl, String sharePageName, String shareWay, String shareType) {
        ShareRequest request = new ShareRequest(shareResult, shareUrl, sharePageName, shareWay, shareType);
        ReceiptApi.getInstance(receiptActivity).sendWithoutFragment(request, new ShareCallback(this));
    }

    /**
     * Sends the login request only on a fresh start; when the activity is being restored
     * (savedInstanceState non-null) no request goes out.
     */
    final void doLogin(Bundle savedInstanceState, boolean hasToken) {
        if (savedInstanceState == null) {
            LoginRequest request = new LoginRequest();
            ReceiptApi.getInstance(receiptActivity).sendWithoutFragment(request, new LoginCallback(this));
        }
    }

    /**
     * 关闭加载框并返回上一级界面
     */
    final void backFinish() {
        // Dismisses the shared loading dialog, then pops at most one back-stack entry; on an empty
        // stack or a finishing activity only the dismiss happens.
        mProgressDialog.dismiss();
        if (!receiptActivity.isFinishing()) {
            FragmentManager fm = receiptActivity.getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            }
        }
    }

    /**
     * 获取栈顶的fragment
     */
    private String getLastFragmentName() {
        // Back-stack entries are named by the class name passed to addToBackStack in the start
        // methods, so this returns the full class name of the fragment last pushed, or an empty
        // string when nothing is on the stack (for example when only startFirstFragment has run).
        int count = receiptActivity.getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            return "";
        }
        FragmentManager fm = receiptActivity.getSupportFragmentManager();
        return fm.getBackStackEntryAt(count - 1).getName();
    }

    /**
     * 判断是不是栈顶的fragment
     */
    public boolean isCurrentFragment(String name) {
        // An empty name never matches, even against an empty back stack whose last name is also
        // empty.
        if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            String last = getLastFragmentName();
            return last.equals(name);
        }
    }

    /**
     * Unlike isCurrentFragment, this checks the fragments the manager holds rather than back-stack
     * names, so it also finds a fragment added by startFirstFragment. It walks from the end and
     * judges only the last non-null slot: true if that fragment's class name equals cls, otherwise
     * false without looking further; an empty or null list gives false.
     */
    public boolean isTopFragment(String cls) {
        boolean isTop = false;
        if (TextUtils.isEmpty(cls)) {
            return false;
        } else {
            FragmentManager fm = receiptActivity.getSupportFragmentManager();
            List<Fragment> list = fm.getFragments();
            if (list != null) {
                if (list.size() > 0) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        Fragment fra = list.get(i);
                        if (fra != null) {
                            // 找到栈顶的元素
                            isTop = fra.getClass().getName().equals(cls);
                            break;
                        }
                    }
                }
            }
        }
        return isTop;
    }

    @Override
    public void load() {

    }

    @Override
    public UIData createUIData() {
        return null;
    }

    @Override
    public void onFunctionResult(String callId, String result) {
        // Calls with the id home_help, or with an empty id, are ignored; all others also need a
        // non-empty result.
        if (TextUtils.isEmpty(callId) || !"home_help".equals(callId)) {
            if (!TextUtils.isEmpty(callId) && !TextUtils.isEmpty(result)) {
                if ("realname".equals(callId)) {
                    Gson gson = new Gson();
                    try {
                        // The result is a JSON object of strings; only isRealName equal to "1"
                        // sets the flag, any other value or a missing key clears it, and
                        // unparsable JSON leaves the previous value because the exception is
                        // swallowed.
                        Map<String, String> map = gson.fromJson(result, new StringMapTypeToken(this).getType());
                        String isReal = map.get("isRealName");
                        if ("1".equals(isReal)) {
                            AppConfig.isRealName = true;
                        } else {
                            AppConfig.isRealName = false;
                        }
                    } catch (Exception e) {
                    }
                } else if ("SUCCESS".equals(result)) {
                    // The share ids below pick the page named in the report; any other id with
                    // SUCCESS only shows the toast.
                    CustomToast.makeText(receiptActivity, "分享成功").show();
                    if (callId.contains("share_waresinfo")) {
                        try {
                            // The channel is the segment after the first hyphen: an id of
                            // share_waresinfo-abc reports the page name abc活动页. An id with no
                            // hyphen makes index 1 out of range; that is caught here, so the toast
                            // still shows but no report is sent.
                            String chnl = callId.split("-")[1];
                            // The last argument marks the page: "1" for the
                            // wares page, "3" for the result page and "2" for the receipt center.
                            // shareUrl is null unless setShareUrl ran.
                            collectShareData("1", shareUrl, chnl + "活动页", "", "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("share_result".equals(callId)) {
                        collectShareData("1", shareUrl, "提交成功页", "", "3");
                    } else if ("share_receipt_center".equals(callId)) {
                        collectShareData("1", shareUrl, "返现中心页", "", "2");
                    }

                } else if ("CANCEL".equals(result)) {
                    CustomToast.makeText(receiptActivity, "分享取消").show();
                } else if ("FAIL".equals(result)) {
                    CustomToast.makeText(receiptActivity, "分享失败").show();
                }
            }
        }
    }

    /**
     * 是否展示分享按钮，用于控制分享入口的动态化
     */
    private boolean isCanShare() {
        // Returning false keeps the share button hidden in setComplexTilte and setTitleBarShareBtn
        // whatever the caller asks.
        return false;
    }

    public void shareWeb(String shareUrl, String shareTitle, String shareDesc, String shareImgUrl, String callId) {
    }

    @Override
    public void initUI(PluginActivity receiptActivity, final Bundle savedInstanceState) {
        Logger.log("plugin", "init ui", "i");
        receiptActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        InflaterCacheUtil.clearInflaterCache("com.handmark.pulltorefresh.library.");
        this.receiptActivity = receiptActivity;
        ScreenUtil.init(this.receiptActivity);
        // Binds the title-bar fields; the layout is set again further down, which rebinds them
        // before the title is filled in.
        setContentViewAndTitle(R.layout.receipt_activity, receiptActivity.getResources().getString(R.string.home_title));
        if (receiptActivity != null) {
            // The host exposes the bridge as the activity's function provider; without it, or
            // without a user, the plugin shows no_account_info and finishes the activity.
            mBridge = (IHPBridge) receiptActivity.getFunctionProvider();
            if (mBridge != null) {
                mHpUserInfo = mBridge.getUserInfo();//用户信息
                if (mHpUserInfo != null) {
                    // The session key is reset before login; the client id, user pin and app
                    // version code go into static AppConfig fields that outlive this object.
                    AppConfig.sessionKey = "";
                    AppConfig.clientId = DeviceInfo.getClientId(receiptActivity);//客户端标识
                    AppConfig.jdPin = mHpUserInfo.jdPin;//jdpin
                    if (receiptActivity != null) {
                        try {
                            // A missing package only logs, leaving versionCode as it was.
                            AppConfig.versionCode = receiptActivity.getPackageManager().getPackageInfo(receiptActivity.getPackageName(), 0).versionCode;// APP版本号
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        setContentViewAndTitle(R.layout.receipt_activity, receiptActivity.getResources().getString(R.string.home_title));
                        setComplexTilte(receiptActivity.getString(R.string.home_title), null, receiptActivity.getResources().getDrawable(R.drawable.ic_launcher), false, false);
                        mTitleRightImg.setVisibility(View.GONE);
                        mTitleRightImgSecond.setVisibility(View.GONE);
                        mShare_btn.setVisibility(View.GONE);
                        String inprogressMsg = receiptActivity.getString(R.string.receipt_login_inprogress);
                        // No listener but cancelType 3: because cancelType is non-zero the dialog
                        // is cancelable, and ResultCancelListener receives the 3.
                        showProgress(inprogressMsg, null, 3);
                        // 获取token
                        mBridge.getToken(new TokenCallback(this, savedInstanceState));
                    }
                } else {
                    CustomToast.makeText(receiptActivity, receiptActivity.getString(R.string.no_account_info)).show();
                    receiptActivity.finish();
                }
            } else {
                CustomToast.makeText(receiptActivity, receiptActivity.getString(R.string.no_account_info)).show();
                receiptActivity.finish();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Replaces whatever is in fragment_container with a fade and no back-stack entry, so Back
     * cannot return to the fragment it replaced; commitAllowingStateLoss lets this run after the
     * activity has saved its state, at the cost that the change may be lost when that state is
     * restored.
     */
    public void startFirstFragment(Fragment fragment) {
        if (receiptActivity != null && !receiptActivity.isFinishing()) {
            FragmentManager fm = receiptActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.replace(R.id.fragment_container, fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Pushes the fragment with slide-from-right animations and a back-stack entry named by its
     * class name, which getLastFragmentName and isCurrentFragment compare against; the last two
     * animations play when the entry is popped.
     */
    public void startFragment(Fragment fragment) {
        if (receiptActivity != null && !receiptActivity.isFinishing()) {
            FragmentManager fm = receiptActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out, R.anim.push_left_in, R.anim.push_right_out);
            ft.replace(R.id.fragment_container, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The page the host's start parameters ask for (the launching intent's extras), else home.
     */
    final Fragment firstFragment() {
        // For the GoAGo details sub-module, code and openId are handed over under the keys
        // extra_code and extra_openid; missing extras, a null param or any other subName fall
        // through to HomeFragment.
        Bundle extras = receiptActivity.getIntent().getExtras();
        ReceiptSubModuleStartParam param = extras == null ? null : ReceiptSubModuleStartParam.parseReceiptBundle(extras);
        if (param != null && ReceiptSubModuleStartParam.GOAGO_DETAILS.equals(param.subName)) {
            Bundle args = new Bundle();
            args.putString("extra_code", param.code);
            args.putString("extra_openid", param.openId);
            Fragment fragment = new GoAGoResultFragment();
            fragment.setArguments(args);
            return fragment;
        }
        return new HomeFragment();
    }

    final void showTipDialog(String tip) {
        // A message-only dialog: its buttons are hidden, and CancelClickListener, built with this
        // same dialog, is set as the ok listener.
        ConfirmDialog dialog = new ConfirmDialog(receiptActivity);
        dialog.setButtonsVisibility(View.GONE);
        dialog.setOkClickListener(new CancelClickListener(this, dialog));
        dialog.setMessage(tip);
        dialog.show();
    }

    public void startRealName() {
    }

    /**
     * Same as startFragment but with fade animations both when pushing and when popping.
     */
    public void startFragmentFade(Fragment fragment) {
        if (receiptActivity != null && !receiptActivity.isFinishing()) {
            FragmentManager fm = receiptActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            ft.replace(R.id.fragment_container, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 弹出当前栈顶并且加入指定的fragment
     */
    public void popAndStartFragmentFade(Fragment fragment) {
        if (receiptActivity != null && !receiptActivity.isFinishing()) {
            // popBackStack only queues the pop, and the transaction below is queued after it, so
            // the top entry is removed first and the new fragment is then pushed under its own
            // class name; with an empty back stack the pop does nothing and this acts like
            // startFragmentFade.
            receiptActivity.getSupportFragmentManager().popBackStack();
            FragmentManager fm = receiptActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            ft.replace(R.id.fragment_container, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Pushes with vertical slide animations; popping plays the reverse pair.
     */
    public void startFragmentUpAndDown(Fragment fragment) {
        if (receiptActivity != null && !receiptActivity.isFinishing()) {
            FragmentManager fm = receiptActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_up_out, R.anim.push_up_in, R.anim.push_bottom_out);
            ft.replace(R.id.fragment_container, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Shows error_net_unconnect when offline and returns the same result, so callers can simply
     * stop on false.
     */
    public boolean checkNetWork() {
        boolean check = RunningEnvironment.checkNetWork();
        if (!check) {
            CustomToast.makeText(receiptActivity, receiptActivity.getString(R.string.error_net_unconnect)).show();
        }
        return check;
    }

    /**
     * These lifecycle hooks through onDestroy are empty; all set-up happens in initUI.
     */
    @Override
    public void onCreate(PluginActivity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when it replaces the page with a fresh HomeFragment below; every other
        // path returns false.
        boolean result = false;
        // Both flags are checked whichever of the two pages is on top; each is cleared before the
        // page is replaced by a new HomeFragment with no back-stack entry, so one Back press
        // consumes one flag.
        if (isTopFragment(WaresInfoFragment.class.getName()) || isTopFragment(GoAGoResultFragment.class.getName())) {
            if (WaresInfoFragment.sharedFlag) {
                WaresInfoFragment.sharedFlag = false;
                startFirstFragment(new HomeFragment());
                return true;
            }
            if (GoAGoResultFragment.refreshPending) {
                GoAGoResultFragment.refreshPending = false;
                startFirstFragment(new HomeFragment());
                return true;
            }
        }
        // ---------------goago扫一扫支持-------------//
        if (isCurrentFragment(CaptureFragment.class.getName())) {
            CaptureHelper.release(AppConfig.captureTarget);
        }
        return result;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 显示弹出的加载框
     *
     * @return
     */

    public boolean showNetProgress(String message,
                                   CancelListener cancelListener) {
        // The network variants pass isNet true, so they return false and show the offline toast
        // instead of a dialog when there is no network. This one passes cancelType 1, so the
        // dialog is cancelable; the message-only variant passes 0 and no listener, so its dialog
        // cannot be cancelled.
        return showProgress(message, true, cancelListener,
                1, View.VISIBLE);
    }

    public boolean showNetProgress(String message) {
        return showProgress(message, true, null, 0, View.VISIBLE);
    }

    public boolean showNetProgress(String message, CancelListener cancelListener, int cancelType) {
        return showProgress(message, true, cancelListener, cancelType, View.VISIBLE);
    }

    /**
     * 显示弹出的加载框
     *
     * @return
     */

    public void showProgress(String message) {
        // The non-network variants never check connectivity; their default cancelType 1 makes the
        // dialog cancelable.
        showProgress(message, false, null, 1, View.VISIBLE);
    }

    /**
     * With no listener, the dialog is non-cancelable only when cancelType is 0.
     */
    protected void showProgress(String message, int cancelType) {
        showProgress(message, false, null, cancelType, View.VISIBLE);
    }

    public void showProgress(String message, CancelListener cancelListener) {
        showProgress(message, false, cancelListener, 1, View.VISIBLE);
    }

    public void showProgress(String message, CancelListener cancelListener, int cancelType) {
        showProgress(message, false, cancelListener, cancelType, View.VISIBLE);
    }

    /**
     * 显示弹出的加载框
     *
     * @return
     */
    public boolean showProgress(String message, boolean isNet, CancelListener cancelListener, int cancelType, int showMsg) {
        // One dialog is created lazily and reused by every call, so each call replaces its cancel
        // listener, cancelability and message. It is cancelable when a listener is given or
        // cancelType is non-zero, and never by touching outside; an empty message falls back to
        // common_loading. Returns false only in the offline case.
        if (isNet && !RunningEnvironment.checkNetWork()) {
            CustomToast.makeText(receiptActivity, receiptActivity.getString(R.string.error_net_unconnect)).show();
            return false;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(receiptActivity);
        }
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (cancelListener != null || cancelType != 0) {
            mProgressDialog.setCancelable(true);
        } else {
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setOnCancelListener(new ResultCancelListener(this, cancelListener, cancelType));
        mProgressDialog.setMessageVisibility(showMsg);
        mProgressDialog.setMessage(TextUtils.isEmpty(message) ? receiptActivity.getString(R.string.common_loading) : message);
        mProgressDialog.show();
        return true;
    }

    /**
     * @param message
     * @param showMsg
     * @return
     */
    public boolean showProgress2(String message, int showMsg) {
        // The settings below apply only when the dialog is first built: it is always cancelable
        // and never by touching outside. Later calls only refresh the cancel listener, message
        // visibility and message.
        if (mProgressDialog2 == null) {
            mProgressDialog2 = new LoadingDialog(this.receiptActivity, R.layout.cp_progressdialog2, true);
            mProgressDialog2.setCanceledOnTouchOutside(false);
            mProgressDialog2.setCancelable(true);
        }
        mProgressDialog2.setOnCancelListener(new ProgressCancelListener(this));
        mProgressDialog2.setMessageVisibility(showMsg);
        mProgressDialog2.setMessage(TextUtils.isEmpty(message) ? receiptActivity.getString(R.string.common_loading) : message);
        mProgressDialog2.show();
        return true;
    }

    public void showProgress2NoMessage() {
        // Passes View.GONE as the message visibility together with an empty message, which
        // showProgress2 swaps for common_loading.
        showProgress2("", View.GONE);
    }


    public void dismissProgress() {
        // Skipped while the activity is finishing, when no dialog has been built, or when it is
        // already hidden.
        if (!this.receiptActivity.isFinishing() && mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void dismissProgress2() {
        if (!this.receiptActivity.isFinishing() && mProgressDialog2 != null && mProgressDialog2.isShowing()) {
            mProgressDialog2.dismiss();
        }
    }

    /**
     * 设置当前界面的标题栏
     *
     * @param title 标题文字
     */
    public void setSimpleTitle(String title) {
        // Shows the title bar with only the title: no right text, icon or share button, and a
        // title that cannot be clicked.
        setComplexTilte(title, null, null, false, false);
    }

    /**
     * 设置当前界面的标题栏
     *
     * @param title     标题文字(空则不会对该项进行修改)
     * @param rightText 右侧按钮文字(空则不显示)
     * @param rightIcon 右侧按钮图片(文字为空时有效)
     * @param isShare   是否显示分享按钮
     * @param hasIndent 标题是否可点击并显示图标
     */
    public void setComplexTilte(String title, String rightText, Drawable rightIcon, boolean isShare, boolean hasIndent) {
        // All right controls are hidden first and then at most one is shown: text wins over an
        // icon, and the choice is recorded in mRightButtonType for setTitleBarBtnVisibility. An
        // empty title keeps the old text, while hasIndent true makes the title clickable with the
        // ic_launcher icon on its right.
        mTitleBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            mTitleTxt.setText(title);
        }
        mTitleTxt.setClickable(hasIndent);
        if (hasIndent) {
            mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_launcher, 0);
        } else {
            mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        mTitleRightTxt.setVisibility(View.GONE);
        mTitleRightImg.setVisibility(View.GONE);
        mTitleRightImgSecond.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(rightText)) {
            mTitleRightTxt.setText(rightText);
            mTitleRightTxt.setVisibility(View.VISIBLE);
            // 设置当前右侧按钮的类型
            mRightButtonType = TitleRightType.RIGHT_TEXT;
        } else if (rightIcon != null) {
            mRightButtonType = TitleRightType.RIGHT_IMAGE;
            mTitleRightImg.setVisibility(View.VISIBLE);
            mTitleRightImg.setImageDrawable(rightIcon);
        } else {
            mRightButtonType = TitleRightType.NONE;
        }
        if (isShare && isCanShare()) {
            mShare_btn.setVisibility(View.VISIBLE);
        } else {
            mShare_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置分享按钮
     *
     * @param isShare       是否显示分享按钮
     * @param shareListener 分享事件
     */
    public void setTitleBarShareBtn(boolean isShare, View.OnClickListener shareListener) {
        // The listener is attached only when the button is shown; hiding the button also removes
        // its listener.
        if (isShare && isCanShare()) {
            mShare_btn.setVisibility(View.VISIBLE);
            mShare_btn.setOnClickListener(shareListener);
        } else {
            mShare_btn.setVisibility(View.GONE);
            mShare_btn.setOnClickListener(null);
        }
    }

    /**
     * Must run before any title-bar method, since it replaces the activity's layout and rebinds
     * every title-bar field from the new view tree.
     */
    protected void setContentViewAndTitle(int resId, CharSequence title) {
        // 设置布局
        this.receiptActivity.setContentView(resId);
        mTitleBar = (ViewGroup) receiptActivity.findViewById(R.id.layout_title);
        mTitleTxt = (TextView) receiptActivity.findViewById(R.id.txt_main_title);
        mTitleRightTxt = (TextView) receiptActivity.findViewById(R.id.txt_right_title);
        mTitleRightImg = (ImageButton) receiptActivity.findViewById(R.id.img_right_title);
        mTitleRightImgSecond = (ImageButton) receiptActivity.findViewById(R.id.img_right_title2);
        mShare_btn = (ImageButton) receiptActivity.findViewById(R.id.share_btn);
    }

    /**
     * 设置统一事件
     *
     * @param vLeft                左侧按钮事件
     * @param vRight               右侧按钮事件
     * @param shareOnClickListener 分享按钮事件
     */
    public void setTitleBarBtnListener(View.OnClickListener vLeft, View.OnClickListener vRight, View.OnClickListener shareOnClickListener) {
        setTitleBarBtnListener(false, vLeft, vRight, shareOnClickListener);
    }

    /**
     * 设置标题栏按钮的事件
     *
     * @param isKeep               是否保存右侧按钮事件以便还原
     * @param vLeft                左侧按钮事件
     * @param vRight               右侧按钮事件
     * @param shareOnClickListener 分享按钮事件
     */
    public void setTitleBarBtnListener(boolean isKeep, View.OnClickListener vLeft, View.OnClickListener vRight
            , View.OnClickListener shareOnClickListener) {

        // Both right buttons get the same vRight, and with isKeep it is also saved for
        // resotreTitleBarBtnListener; the second right image loses its listener on every call.
        if (mTitleRightImg != null) {
            if (isKeep) {
                rightBtnListener = vRight;
                mTitleRightImg.setOnClickListener(rightBtnListener);
            } else {
                mTitleRightImg.setOnClickListener(vRight);
            }
        }
        if (mTitleRightTxt != null) {
            if (isKeep) {
                rightBtnListener = vRight;
                mTitleRightTxt.setOnClickListener(rightBtnListener);
            } else {
                mTitleRightTxt.setOnClickListener(vRight);
            }
        }
        mShare_btn.setOnClickListener(shareOnClickListener);
        mTitleRightImgSecond.setOnClickListener(null);
    }

    /**
     * 设置标签右侧按钮的事件
     *
     * @param touRightImgSecond 图片
     * @param listener          事件
     */
    public void setTitleRightImgSecond(Drawable touRightImgSecond, android.view.View.OnClickListener listener) {
        // Shows the second right image with its own listener; setTitleBarBtnListener and
        // resotreTitleBarBtnListener later clear that listener but leave the image visible, while
        // setComplexTilte hides it.
        mTitleRightImgSecond.setImageDrawable(touRightImgSecond);
        mTitleRightImgSecond.setVisibility(View.VISIBLE);
        mTitleRightImgSecond.setOnClickListener(listener);
    }

    /**
     * 还原侧面按钮的事件
     */
    public void resotreTitleBarBtnListener() {
        // Reattaches the saved listener to both right buttons, but always shows the image and
        // hides the text whatever mRightButtonType says, and hides the share button with its
        // listener removed.
        if (mTitleRightImg != null) {
            mTitleRightImg.setOnClickListener(rightBtnListener);
            mTitleRightImg.setVisibility(View.VISIBLE);
        }
        if (mTitleRightTxt != null) {
            mTitleRightTxt.setOnClickListener(rightBtnListener);
            mTitleRightTxt.setVisibility(View.GONE);
        }
        mShare_btn.setOnClickListener(null);
        mTitleRightImgSecond.setOnClickListener(null);
        mShare_btn.setVisibility(View.GONE);
    }

    public void setTitleBarBtnVisibility(int visibility) {
        // Only the control recorded by setComplexTilte is changed; NONE changes nothing.
        switch (mRightButtonType) {
            // 右侧文字按钮
            case RIGHT_TEXT:
                if (mTitleRightTxt != null) {
                    mTitleRightTxt.setVisibility(visibility);
                }
                break;
            // 右侧图片按钮
            case RIGHT_IMAGE:
                if (mTitleRightImg != null) {
                    mTitleRightImg.setVisibility(visibility);
                }
                break;
            default:
                break;
        }
    }

    public void setShareUrl(String url) {
        // Read by the share reports in onFunctionResult; it is not cleared after use, so later
        // shares report the same link until this is called again.
        shareUrl = url;
    }

    public void startWebView(String url, String title, String extra) {
        // Asks the host, through the bridge obtained in initUI, to open the url as an HPForward.
        HPForward forward = new HPForward(2, url);
        mBridge.startModule(receiptActivity, forward);
    }


}
