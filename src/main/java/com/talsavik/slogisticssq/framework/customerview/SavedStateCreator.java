/*
 * Supplies the compat parcelable creator callbacks for LazyViewPager.SavedState: createFromParcel
 * passes the parcel and class loader to the SavedState constructor, and newArray allocates an
 * empty array of the requested size.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<LazyViewPager.SavedState> {
    @Override
    public final LazyViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new LazyViewPager.SavedState(in, loader);
    }

    @Override
    public final LazyViewPager.SavedState[] newArray(int size) {
        return new LazyViewPager.SavedState[size];
    }
}
