// Replaces the route service (https://maps.googleapis.com/maps/api/directions/json) that
// callbacks.LocationSuccessListener asks: a straight route origin -> destination as encoded polylines.
package stubserver;

final class Route {
    private Route() {
    }

    /** origin and destination are "LAT,LNG"; the route has two steps meeting half-way. */
    static String directions(String origin, String destination) {
        if (origin == null || destination == null) return "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
        double[] a = point(origin), b = point(destination);
        double[] mid = {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2};
        return "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"steps\":["
                + step(a, mid) + "," + step(mid, b) + "]}]}]}";
    }

    static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    static String step(double[] from, double[] to) {
        String points = encode(new double[][]{from, to}).replace("\\", "\\\\");
        return "{\"polyline\":{\"points\":\"" + points + "\"}}";
    }

    /** Encoded polyline algorithm: deltas of lat/lng * 1e5, zig-zag signed, 5-bit chunks + 63. */
    static String encode(double[][] points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            value(sb, lat - lastLat);
            value(sb, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    static void value(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
