// Stand-in for Google Play services' com.google.android.gms.maps.UiSettings: keeps the flags.
package com.google.android.gms.maps;

public class UiSettings {
    /**
     * All flags start false, where Play services starts with zoom gestures enabled.
     */
    private boolean zoomControls, zoomGestures, myLocationButton;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }
}
