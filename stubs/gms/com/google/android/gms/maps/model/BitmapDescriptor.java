// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor: the resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
