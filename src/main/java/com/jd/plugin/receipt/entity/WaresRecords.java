/*
 * Ware entry in a promotion list that pairs a Wares and a Rule with dates, counts and collect and
 * expiry flags; FavoriteRecord.changeFavoriteRecordsToWaresRecords builds these from favorites.
 * Sent as Serializable, it carries every field. Sent as Parcelable, it carries only content, the
 * two dates, waresNumber, isCollect, isOver, and the wares and rule in serialized form. isTheSame
 * treats two records as the same offer when both their rule ids and their ware ids match.
 */
package com.jd.plugin.receipt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WaresRecords implements Parcelable, Serializable{
    private static final long serialVersionUID = -1707250366920010174L;

    public String content; //内容
    public long createDate; //创建日期
    public int  waresNumber; //商品数量
    public long modifiedDate; //修改日期
    public int isCollect; //是否收藏（1：已收藏可以取消收藏0:没收藏可以收藏
    public int isOver; //是否过期
    public Wares  wares ; //商品
    public Rule rule; //规则
    public long  id;
    public int number;  //正常商品被选项数
    public int collectNum; //收藏页商品被选项数
    public double collectAmount; //收藏页商品总金额
    public boolean  isChoose;
    public int isStarting; //是否活动开始0:未开始 1:已开始

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public long getCreateDate() {
        return createDate;
    }
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
    public int getWaresNumber() {
        return waresNumber;
    }
    public void setWaresNumber(int waresNumber) {
        this.waresNumber = waresNumber;
    }
    public long getModifiedDate() {
        return modifiedDate;
    }
    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
    public int getIsCollect() {
        return isCollect;
    }
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
    public int getIsOver() {
        return isOver;
    }
    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }
    public Wares getWares() {
        return wares;
    }
    public void setWares(Wares wares) {
        this.wares = wares;
    }
    public Rule getRule() {
        return rule;
    }
    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public WaresRecords( ) {
    }

    /**
     * Reads in exactly the order that writeToParcel writes. id, number, collectNum, collectAmount,
     * isChoose and isStarting are not in the parcel, so they come back as 0 or false.
     */
    public WaresRecords( Parcel in ) {
        content=in.readString();
        createDate=in.readLong();
        waresNumber=in.readInt();
        modifiedDate=in.readLong();
        isCollect=in.readInt();
        isOver=in.readInt();
        // wares and rule travel through Java serialization inside the parcel, so both classes must
        // stay Serializable; a null that was written reads back as null.
        wares=(Wares)in.readSerializable();
        rule=(Rule)in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // A field added to the parcel must be written here and read at the same position in the
        // Parcel constructor, otherwise every later field is read from the wrong offset.
        dest.writeString(content);
        dest.writeLong(createDate);
        dest.writeInt(waresNumber);
        dest.writeLong(modifiedDate);
        dest.writeInt(isCollect);
        dest.writeInt(isOver);
        dest.writeSerializable(wares);
        dest.writeSerializable(rule);
    }

    public static  final Parcelable.Creator<WaresRecords> CREATOR = new Parcelable.Creator<WaresRecords>(){
        public WaresRecords createFromParcel( Parcel in ){
            return new WaresRecords(in);
        }

        public WaresRecords[] newArray( int size ){
            return new WaresRecords[size];
        }
    };

    /**
     * Both records need non-null rule and wares, otherwise a NullPointerException is thrown. For
     * example, rule ids 7 and 7 with ware ids 3 and 4 give false.
     */
    public boolean isTheSame(WaresRecords aWaresRecords){
    	return this.rule.id == aWaresRecords.rule.id && this.wares.id == aWaresRecords.wares.id;
    }

}
