// Part of the local stand-in for the app's backend (see README): provinces, cities, districts, hot cities, communities, located and nearby communities.
package localserver;

final class PlaceRoutes {

    private PlaceRoutes() {
    }

    static void register() {
    }
}
