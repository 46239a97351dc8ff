/*
 * Serializable favorite record that links a user to a promoted ware under a rule and carries
 * status and start/end flags, plus a static converter that turns a list of favorites into
 * WaresRecords.
 */
package com.jd.plugin.receipt.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteRecord implements Serializable{
    
    private static final long serialVersionUID = -2391015360703652715L;
    public String id; //userId-商品Id
    public String ruleId;//规则id
    public String waresId;//商品id
    public String appUserId;//用户id
    public Rule rule; //推广规则
    public Wares  wares;//关联商品
    public String status; //使用状态 00：未开抢，01：开抢，02：售罄，无法领取 03：已领取，无码,04已领取,未提交，05:已领取,已提交
    public int  isOver; //是否活动结束0:未结束 1:已结束
    public int  isStarting; //是否活动开始0:未开始 1:已开始
    public long createdDate; //创建日期
    public long modifiedDate; //更新日期
    public boolean isChoose; //是否选中记录
    public int isValid; //是否有效[1:有效，0:无效]
    public int waresNumber; //收藏的商品数量
    public int number;
    
    /**
     * Builds a new list in the same order as the input. Each output gets isCollect 1 and copies
     * createdDate into createDate, along with isOver, modifiedDate, rule, wares and waresNumber;
     * its other fields stay at their defaults. The rule and wares objects are shared, not copied.
     * An empty input gives an empty list, and a null input throws NullPointerException at the
     * loop.
     */
    public static ArrayList<WaresRecords> changeFavoriteRecordsToWaresRecords(ArrayList<FavoriteRecord> favoriteRecords){
        ArrayList<WaresRecords> wareRecords = new ArrayList<WaresRecords>();
        for(FavoriteRecord favoriteRecord:favoriteRecords){
            WaresRecords records = new WaresRecords();
            records.createDate = favoriteRecord.createdDate;
            records.isCollect = 1;
            records.isOver = favoriteRecord.isOver;
            records.modifiedDate = favoriteRecord.modifiedDate;
            records.rule = favoriteRecord.rule;
            records.wares = favoriteRecord.wares;
            records.waresNumber = favoriteRecord.waresNumber;
            wareRecords.add(records);
        }
        return wareRecords;
    }
    
}
