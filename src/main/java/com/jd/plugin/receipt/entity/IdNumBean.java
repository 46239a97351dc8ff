/*
 * Pairs a long id with an int number; the no-argument constructor leaves both at 0 and the fields
 * stay public for direct writes.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;

public class IdNumBean  implements Serializable{
    public IdNumBean(long id, int number) {
        this.id = id;
        this.number = number;
    }

    public IdNumBean() {
    }

    public long id;
    public int number;
}
