// Stand-in for the AMap search service (its servers cannot be reached here): a place of the list that the
// searches of this stand-in look in (amap-places.tsv in stubs/resources), the list, and the distance
// between two points.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Place {
    private static List<Place> all;

    public final String name;
    public final String type;
    public final String province;
    public final String city;
    public final String district;
    public final String address;
    public final LatLonPoint point;

    private Place(String[] f) {
        name = f[0];
        type = f[1];
        province = f[2];
        city = f[3];
        district = f[4];
        address = f[5];
        point = new LatLonPoint(Double.parseDouble(f[6]), Double.parseDouble(f[7]));
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> read = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Place.class.getResourceAsStream("/amap-places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.startsWith("#") && !line.trim().isEmpty()) {
                        read.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            all = Collections.unmodifiableList(read);
        }
        return all;
    }

    /** All places, the nearest to the point first. */
    public static List<Place> nearestFirst(final LatLonPoint from) {
        List<Place> sorted = new ArrayList<>(all());
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(from, a.point), distance(from, b.point));
            }
        });
        return sorted;
    }

    /** The great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLa = la2 - la1, dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Whether a city as a query names it ("济南", "济南市", "山东省济南市") holds this place; a blank one means anywhere. */
    public boolean inCity(String query) {
        return query == null || query.trim().isEmpty() || query.contains(city.replaceAll("市$", ""));
    }

    /** Whether the keyword is in the name, address or type; a blank one matches every place. */
    public boolean matches(String keyword) {
        return keyword == null || keyword.trim().isEmpty() || name.contains(keyword) || address.contains(keyword) || type.contains(keyword);
    }

    /** Province, city (once for a city that is its own province), district and address, as an address is written. */
    public String formatAddress() {
        return (province.equals(city) ? "" : province) + city + district + address;
    }

    public PoiItem toPoiItem() {
        PoiItem item = new PoiItem(name, point, name, address);
        item.setProvinceName(province);
        item.setCityName(city);
        item.setAdName(district);
        return item;
    }
}
