// Part of the local stand-in for the app's backend (see README): shop act/op calls for goods, cart, favourites and delivery addresses.
package localserver;

final class MallRoutes {

    private MallRoutes() {
    }

    static void register() {
    }
}
