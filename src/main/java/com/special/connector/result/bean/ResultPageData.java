/*
 * Parcelable carrier for the result page. The title and showType are fixed by the constructor, and
 * the other fields are set afterwards and stay null or 0 if not set. Parcel reads are positional,
 * so writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package com.special.connector.result.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a feature hands the result page: the title, the header type (showType 0 or 1: texts one
 * above the other, 2: number and unit side by side with a third text), the texts, the colour, the
 * source and where back goes (goToPage 1: home, 2: splash).
 */
public class ResultPageData implements Parcelable {
    private String titleName;
    private int showType;
    private String textPrimary;
    private String textSecond;
    private String textThird;
    /**
     * Unset, it is 0.
     */
    private int bgColor;
    private int from;
    /**
     * Unset, it is 0, which is neither of the two described targets.
     */
    private int goToPage;

    public ResultPageData(String titleName, int showType) {
        this.titleName = titleName;
        this.showType = showType;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the title, showType, the three texts,
     * bgColor, from and goToPage. A new field must be added at the same position in both methods.
     */
    protected ResultPageData(Parcel in) {
        titleName = in.readString();
        showType = in.readInt();
        textPrimary = in.readString();
        textSecond = in.readString();
        textThird = in.readString();
        bgColor = in.readInt();
        from = in.readInt();
        goToPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleName);
        dest.writeInt(showType);
        dest.writeString(textPrimary);
        dest.writeString(textSecond);
        dest.writeString(textThird);
        dest.writeInt(bgColor);
        dest.writeInt(from);
        dest.writeInt(goToPage);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    /**
     * Required by Parcelable to rebuild instances from intents; it goes through the Parcel
     * constructor.
     */
    public static final Creator<ResultPageData> CREATOR = new Creator<ResultPageData>() {
        @Override
        public ResultPageData createFromParcel(Parcel in) {
            return new ResultPageData(in);
        }

        @Override
        public ResultPageData[] newArray(int size) {
            return new ResultPageData[size];
        }
    };

    public String getTitleName() {
        return titleName;
    }

    public int getShowType() {
        return showType;
    }

    public String getTextPrimary() {
        return textPrimary;
    }

    public void setTextPrimary(String textPrimary) {
        this.textPrimary = textPrimary;
    }

    public String getTextSecond() {
        return textSecond;
    }

    public void setTextSecond(String textSecond) {
        this.textSecond = textSecond;
    }

    public String getTextThird() {
        return textThird;
    }

    public void setTextThird(String textThird) {
        this.textThird = textThird;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getGoToPage() {
        return goToPage;
    }

    public void setGoToPage(int goToPage) {
        this.goToPage = goToPage;
    }
}
