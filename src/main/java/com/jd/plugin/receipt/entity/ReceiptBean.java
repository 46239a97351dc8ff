/*
 * Serializable receipt with an id, amount and actual amount, status, dates, owner id, a
 * receipt_type code, a photo path, a reject reason and a list of ChooseGoodBean third-party goods.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 小票实体
 */

public class ReceiptBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public double amount;

    /**
     * Stored apart from amount; nothing in this class ties the two values together.
     */
    public double actualAmount;
    public int status;

    public long modifiedDate;
    public String appUserId;
    public int receipt_type;//1-1号店，2-互融云，3-易商,4-上品互动,5-星之云,6-返现券,7-京宝贝,8-积分兑换
    public String photoPath;
    public String rejectReason;
    public long createdDate;

    public List<ChooseGoodBean> twList;//第三方商品数据
}
