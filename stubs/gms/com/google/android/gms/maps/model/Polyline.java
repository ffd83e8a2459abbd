// Stand-in for Google Play services' com.google.android.gms.maps.model.Polyline: points, width, colour.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    /**
     * Width and colour start at 0 here; the Play services default is width 10 and black.
     */
    private float width;
    private int color;

    public Polyline(List<LatLng> points) {
        this.points = points;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
