/*
 * Holds one page of feed items and a second list named todayItems. The page, its items and each
 * item's author label are Parcelable so they can be passed through Android parcels. Each
 * writeToParcel writes fields in a fixed order, and the matching Parcel constructor reads them
 * back in that same order. Any field that is added, removed or reordered must change in both
 * places together. Nested objects are rebuilt through their own CREATOR or class loader.
 */
package com.lorranix.android.module.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class F1Res extends BaseEntity implements Parcelable {

    /**
     * hasMore : true
     * page : 1
     * 头条
     * items : [{"itemId":2033,
     * "title":"普京签署法令承认格鲁吉亚2个地区独立",
     * "groupDate":"","groupName":"","subTitle":"","status":2,
     * "subscribed":false,"url":"","canSubscribe":false,"dateDesc":"今天","type":2,
     * "typeStr":"CNN专栏","timeDesc":"9分钟前","authorLabel":{"name":"","sourceName":"","url":"http://www.baidu.com"},"viewCountStr":"1.2W"}]
     */

    public boolean hasMore;
    public int page;
    public List<ItemsBean> items;
    public List<ItemsBean> todayItems;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only hasMore, page and the two lists are parcelled, so the inherited code and message
        // come back as 0 and null on the rebuilt copy.
        dest.writeByte(this.hasMore ? (byte) 1 : (byte) 0);
        dest.writeInt(this.page);
        // writeTypedList accepts a null list and createTypedArrayList then returns null, so a
        // missing list survives the round trip as null.
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.todayItems);
    }

    public F1Res() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: byte, int, then items before todayItems.
     * Swapping the two list reads would silently exchange their contents.
     */
    protected F1Res(Parcel in) {
        this.hasMore = in.readByte() != 0;
        this.page = in.readInt();
        this.items = in.createTypedArrayList(ItemsBean.CREATOR);
        this.todayItems = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild an F1Res from a parcel, so it
     * must stay public and static.
     */
    public static final Creator<F1Res> CREATOR = new Creator<F1Res>() {
        @Override
        public F1Res createFromParcel(Parcel source) {
            return new F1Res(source);
        }

        @Override
        public F1Res[] newArray(int size) {
            return new F1Res[size];
        }
    };

    public static class ItemsBean implements Parcelable {

        /**
         * itemId : 2033
         * title : 普京签署法令承认格鲁吉亚2个地区独立
         * groupDate :
         * groupName :
         * subTitle :
         * status : 2
         * subscribed : false
         * url :
         * canSubscribe : false
         * dateDesc : 今天
         * type : 2
         * typeStr : CNN专栏
         * timeDesc : 9分钟前
         * authorLabel : {"name":"","sourceName":"","url":"http://www.baidu.com"}
         * viewCountStr : 1.2W
         * bottomDesc 滚动文字
         */
        public long itemId;
        public String title;
        public String subTitle;
        public String pic;
        public String url;
        public String timeDesc;
        public int type;
        public String dateDesc;
        public boolean canSubscribe;
        public boolean subscribed;
        public String typeStr;
        public String viewCountStr;
        public AuthorLabel authorLabel;
        public int status;
        public String groupName;
        public String groupDate;
        public String bottomDesc;


        /**
         * The only public constructor sets just groupName, and every other field keeps its default
         * of 0, false or null until assigned.
         */
        public ItemsBean(String groupName) {
            this.groupName = groupName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.itemId);
            dest.writeString(this.title);
            dest.writeString(this.subTitle);
            dest.writeString(this.pic);
            dest.writeString(this.url);
            dest.writeString(this.timeDesc);
            dest.writeInt(this.type);
            dest.writeString(this.dateDesc);
            // Booleans go out as one byte each, 1 for true and 0 for false, and reading treats any
            // nonzero byte as true.
            dest.writeByte(this.canSubscribe ? (byte) 1 : (byte) 0);
            dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
            dest.writeString(this.typeStr);
            dest.writeString(this.viewCountStr);
            // writeParcelable records the label's class name before its fields and also handles
            // null, so an item without a label reads back with authorLabel null.
            dest.writeParcelable(this.authorLabel, flags);
            dest.writeInt(this.status);
            dest.writeString(this.groupName);
            dest.writeString(this.groupDate);
            dest.writeString(this.bottomDesc);
        }

        /**
         * Must read the same 17 values in the same order writeToParcel writes them. A single slip
         * shifts every later field, and adjacent strings such as title and subTitle would swap
         * without any error.
         */
        protected ItemsBean(Parcel in) {
            this.itemId = in.readLong();
            this.title = in.readString();
            this.subTitle = in.readString();
            this.pic = in.readString();
            this.url = in.readString();
            this.timeDesc = in.readString();
            this.type = in.readInt();
            this.dateDesc = in.readString();
            this.canSubscribe = in.readByte() != 0;
            this.subscribed = in.readByte() != 0;
            this.typeStr = in.readString();
            this.viewCountStr = in.readString();
            this.authorLabel = in.readParcelable(AuthorLabel.class.getClassLoader());
            this.status = in.readInt();
            this.groupName = in.readString();
            this.groupDate = in.readString();
            this.bottomDesc = in.readString();
        }

        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
    }

    public static class AuthorLabel implements Parcelable {
        /**
         * name :
         * sourceName :
         * url : http://www.baidu.com
         */
        public String name;
        public String sourceName;
        public String url;

        /**
         * Returns sourceName followed by one space, or an empty string when sourceName is null or
         * empty, and name and url take no part. For example, sourceName "CNN" gives "CNN ".
         */
        public String getLabel() {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(sourceName)) {
                builder.append(sourceName).append(" ");
            }
            return builder.toString();
        }

        public AuthorLabel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.sourceName);
            dest.writeString(this.url);
        }

        /**
         * Reads name, sourceName and url in the order writeToParcel writes them.
         */
        protected AuthorLabel(Parcel in) {
            this.name = in.readString();
            this.sourceName = in.readString();
            this.url = in.readString();
        }

        public static final Creator<AuthorLabel> CREATOR = new Creator<AuthorLabel>() {
            @Override
            public AuthorLabel createFromParcel(Parcel source) {
                return new AuthorLabel(source);
            }

            @Override
            public AuthorLabel[] newArray(int size) {
                return new AuthorLabel[size];
            }
        };
    }
}
