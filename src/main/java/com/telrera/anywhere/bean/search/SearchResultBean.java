/*
 * The place the search screen hands back as "data" (result 10); parcelable.
 */
package com.telrera.anywhere.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrera.anywhere.maps.model.latlng.TxyLatLng;

/**
 * Carries the inherited latLng across a Parcel as one nested parcelable, so the search screen can
 * return the picked place in its result intent.
 */
public class SearchResultBean extends PlaceBean implements Parcelable {
    public SearchResultBean() {
    }

    protected SearchResultBean(Parcel in) {
        // Must mirror writeToParcel, since latLng is the only field written. It is read with
        // TxyLatLng's class loader, and a null latLng written comes back as null.
        latLng = in.readParcelable(TxyLatLng.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(latLng, flags);
    }

    public static final Creator<SearchResultBean> CREATOR = new Creator<SearchResultBean>() {
        @Override
        public SearchResultBean createFromParcel(Parcel in) {
            return new SearchResultBean(in);
        }

        @Override
        public SearchResultBean[] newArray(int size) {
            return new SearchResultBean[size];
        }
    };
}
