/*
 * Serializable ware description with public fields. It includes a selection count, mChooseNum,
 * that is also reachable through getChooseNum and setChooseNum, and a boolean selection flag,
 * mIsSelected.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

/**
 * 商品信息
 */
public class Wares implements  Serializable  {
	/**
	 * This value fixes the serialized form, and WaresRecords depends on it because it writes Wares
	 * into parcels through serialization.
	 */
	public static final long serialVersionUID = -7735700989258391991L;
	public String  waresName;//商品名称
	public int   brandId;//品牌ID
	public long  id;
	public String picPath; //图片地址
	public long   createdDate; //创建时间
	public long   modifiedDate; //更新时间
	public int   status;//状态
	public String infoPicname; //商品详情图片名称
	public int   discountRate;//商品折扣率
	public String waresDesc;//描述
	public String listPicname;//列表图片名称
	public int   typeId;//种类Id
	public String waresLink;
	public int mChooseNum;
	
	public boolean mIsSelected;
	
    public int getChooseNum() {
        return mChooseNum;
    }
    public void setChooseNum( int num ) {
        mChooseNum=num;
    }
	
}
