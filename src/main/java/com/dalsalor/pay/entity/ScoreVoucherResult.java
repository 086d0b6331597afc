/*
 * Parsed reply of the vouchers score can buy; its ScoreVoucher rows are Parcelable, so they can
 * travel in a Bundle or Intent, such as a fragment's arguments.
 */
package com.dalsalor.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Reply of the vouchers that can be had for score.
 */
public class ScoreVoucherResult {

    private int code;
    private String msg;
    private List<ScoreVoucher> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ScoreVoucher> getData() {
        return data;
    }

    public static class ScoreVoucher implements Parcelable {

        private int id;
        private int goodstype;
        private String goodsicon;
        private String goodsname;
        private int score;

        /**
         * Android finds this by the exact name CREATOR, which must stay public static final.
         */
        public static final Creator<ScoreVoucher> CREATOR = new Creator<ScoreVoucher>() {
            @Override
            public ScoreVoucher createFromParcel(Parcel in) {
                // Reads fields in the same order writeToParcel writes them: id, goodstype,
                // goodsicon, goodsname, score. A field added to one method must be added to the
                // other at the same place, or every value after it is read wrongly.
                ScoreVoucher v = new ScoreVoucher();
                v.id = in.readInt();
                v.goodstype = in.readInt();
                v.goodsicon = in.readString();
                v.goodsname = in.readString();
                v.score = in.readInt();
                return v;
            }

            @Override
            public ScoreVoucher[] newArray(int size) {
                return new ScoreVoucher[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero, since no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(goodstype);
            dest.writeString(goodsicon);
            dest.writeString(goodsname);
            dest.writeInt(score);
        }

        public int getId() {
            return id;
        }

        public int getGoodstype() {
            return goodstype;
        }

        public String getGoodsicon() {
            return goodsicon;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public int getScore() {
            return score;
        }
    }
}
