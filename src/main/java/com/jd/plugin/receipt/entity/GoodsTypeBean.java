/*
 * Serializable goods category with string id, parentId, typeName and typeOrder fields and a
 * boolean isCheck selection flag.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

/**
 * 商品类别的bean
 */

public class GoodsTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String parentId;
    public String typeName;
    public String typeOrder;
    public boolean isCheck;
}
