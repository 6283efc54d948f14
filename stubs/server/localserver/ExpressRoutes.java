// Part of the local stand-in for the app's backend (see README): parcels in boxes and their messages.
package localserver;

final class ExpressRoutes {

    private ExpressRoutes() {
    }

    static void register() {
    }
}
