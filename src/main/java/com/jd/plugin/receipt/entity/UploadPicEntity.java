/*
 * Picture queued for upload. compareTo orders pictures by timeStamp, equals matches them by
 * mLocalPath, and an instance can be passed between Android components as a Parcelable or a
 * Serializable. A parcel carries only mLocalPath and then photoName, so timeStamp comes back as 0
 * after a parcel round trip, while Java serialization keeps all three fields.
 */
package com.jd.plugin.receipt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UploadPicEntity implements Parcelable,Serializable,Comparable<UploadPicEntity>{

    public String photoName;// 用于标识上传后的图片的uuid的名字
    public  String mLocalPath;// 图片本地路径
   
    public  long timeStamp;// 图片时间标识
   
    private static final long serialVersionUID = -6187244089487041791L;

    public UploadPicEntity(){
    	
    }
    
    @Override
    public int compareTo(UploadPicEntity o) {
        // Compares with relational operators, so a large gap between stamps cannot overflow the
        // result the way a subtraction would. For example, 5 against 9 gives -1, and equal stamps
        // give 0.
        long mine = timeStamp;
        long others = o.timeStamp;
        
        if(mine>others){
            return 1;
        }
        return mine<others ? -1 : 0;
    }
    
    /**
     * 等于比较的是mLocalPath,因为两个同一张图片不多与mLocalPath相同。timeStamp不同
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof UploadPicEntity){
            UploadPicEntity other=(UploadPicEntity)o;
            // Two entries with the same non-null path are equal whatever their timestamps or
            // names.
            if(other.mLocalPath!=null&&other.mLocalPath.equals(this.mLocalPath)){
                return true;
            }
        }
        
        // When the paths differ or the other path is null, only the same instance counts as equal.
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order: the path first, then the name.
        dest.writeString(mLocalPath);
        dest.writeString(photoName);
    }
    
    public static final Creator<UploadPicEntity> CREATOR = new Creator<UploadPicEntity>() {
        public UploadPicEntity createFromParcel(Parcel in) {
            return new UploadPicEntity(in);
        }

        public UploadPicEntity[] newArray(int size) {
            return new UploadPicEntity[size];
        }
    };
    

    /**
     * Package-private and used only by CREATOR; timeStamp is left at 0 because the parcel does not
     * carry it.
     */
    UploadPicEntity(Parcel in){
        mLocalPath=in.readString();
        photoName=in.readString();
    }
}
