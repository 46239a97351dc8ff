/*
 * Start parameter for a receipt sub-module that parseReceiptBundle builds from an Android Bundle.
 * If the bundle holds a SubModuleStartParam under the object-param key, the private constructor
 * copies its subName and code. Otherwise the generic ModuleStartParam.parseBundle result is cast
 * to this class.
 */
package com.jd.plugin.receipt.entity;

import android.os.Bundle;

import com.talrinor.commonbiz.commonstartparam.ModuleStartParam;
import com.talrinor.commonbiz.commonstartparam.SubModuleStartParam;

import java.io.Serializable;

public class ReceiptSubModuleStartParam extends ModuleStartParam{
	private static final long serialVersionUID = 1L;
	
	public static final String GOAGO_DETAILS = "GO_DETAILS"; //去商品详情
	public String openId;
	public String subName;
	public String code;
	
	public ReceiptSubModuleStartParam(){}
	
	private ReceiptSubModuleStartParam(SubModuleStartParam bundleParam){
		this.subName = bundleParam.subName;
		this.code = bundleParam.code;
	}
	
	/**
	 * 处理bundle，获取参数
	 * @param bundle
	 * @return
	 */
	public static ReceiptSubModuleStartParam parseReceiptBundle(Bundle bundle) {
		ReceiptSubModuleStartParam result = null;
		// A key that is present but holds null or another type leaves result null; parseBundle is
		// not tried as a fallback.
		if (bundle.containsKey("extrakey_objectparam")) {
			Serializable obj = bundle
					.getSerializable("extrakey_objectparam");
			if(obj!=null&&(obj instanceof SubModuleStartParam)){
				SubModuleStartParam bundleParam = (SubModuleStartParam)obj;
				result = new ReceiptSubModuleStartParam(bundleParam);
			}
		}else{
			// A null result passes through the cast as null, and a result of any other type throws
			// ClassCastException.
			result = (ReceiptSubModuleStartParam)ModuleStartParam.parseBundle(bundle, ReceiptSubModuleStartParam.class);
		}
		return result;
	}
}
