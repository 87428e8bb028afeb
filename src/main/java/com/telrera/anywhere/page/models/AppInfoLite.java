/*
 * An app picked for the virtual space, small enough to travel in an Intent: the app picker
 * returns a list of them under "txy.extra.APP_INFO_LIST".
 */
package com.telrera.anywhere.page.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfoLite implements Parcelable {
    public final String packageName;

    public AppInfoLite(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel source) {
            return new AppInfoLite(source.readString());
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
