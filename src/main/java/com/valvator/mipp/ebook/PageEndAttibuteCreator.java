/*
 * Rebuilds PageEndAttibute objects from a Parcel for the Parcelable mechanism; the untyped
 * createFromParcel and newArray overrides delegate to typed helpers, and reading itself happens in
 * the PageEndAttibute constructor that takes a Parcel.
 */
package com.valvator.mipp.ebook;

import android.os.Parcel;
import android.os.Parcelable;

class PageEndAttibuteCreator implements Parcelable.Creator
{
    public PageEndAttibute createPageEndAttibute(Parcel parcel)
    {
        return new PageEndAttibute(parcel);
    }
    
    public PageEndAttibute[] newPageEndAttibuteArray(int size)
    {
        return new PageEndAttibute[size];
    }
    
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createPageEndAttibute(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newPageEndAttibuteArray(size);
    }
}
