/*
 * Serializable third-party goods choice with public fields: id, ware id and name, a chosen number,
 * an int check flag, and long created and modified dates.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

/**
 * 选择商品的bean(三方)
 */

public class ChooseGoodBean  implements Serializable {
    private static final long serialVersionUID = 1L;

    public long createdDate;
    public String id;
    public int ischeck;
    public long modifiedDate;
    public int number;
    public String waresId;
    public String waresName;
}
