/*
 * Process-wide static state: request settings supplied by the host, login results copied in by
 * setLoginInfo, the shared category list and the camera in use. Nothing here is synchronized, so
 * any thread reads whatever was last written.
 */
package com.jd.plugin.receipt.util;

import android.hardware.Camera;

import com.jd.plugin.receipt.entity.GoodsTypeBean;
import com.jd.plugin.receipt.entity.LoginInfo;

import java.util.ArrayList;

/**
 * 插件的全局配置与登录状态，全部为静态字段，生命周期与进程相同
 */
public class AppConfig {

	/** 服务器根地址，以"/"结尾，请求在其后拼接"webservice/..."；由宿主或启动方设置 */
	public static String serverUrl = "";
	/** 帮助页地址，由宿主以网页打开 */
	public static String helpUrl;
	/** 非空时显示第三方订单入口 */
	public static String thirdOrderConfig;

	/** 宿主提供的令牌 */
	public static String token;
	public static String jdPin;
	/** 客户端标识 */
	public static String clientId;
	public static int versionCode;
	public static boolean isRealName;

	/** 以下由登录结果填写 */
	public static String uuid;
	public static String authToken;
	public static String appUserId;
	public static String sessionKey;
	/** 登录返回的配置（分享文案、有效期说明、图片服务器等） */
	public static LoginInfo config;

	/** 未绑定账号（登录返回1006）及其提示 */
	public static boolean unbound;
	public static String unboundMessage;

	/** 一级类目，各页面共用 */
	public static ArrayList<GoodsTypeBean> goodsTypes = new ArrayList<GoodsTypeBean>();

	/** 扫一扫占用的相机，离开拍照页时释放 */
	public static Camera captureTarget;

	public static void setLoginInfo(LoginInfo info) {
		uuid = info.uuid;
		authToken = info.authToken;
		appUserId = info.id;
		// sessionKey takes the same value as uuid; info must be non-null, and keeping it as config
		// is what lets AmountFormatter build image URLs.
		sessionKey = info.uuid;
		config = info;
	}
}
