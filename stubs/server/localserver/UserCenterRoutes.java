// Part of the local stand-in for the app's backend (see README): addresses, ID check, fast-take PIN, fingerprints, my account (shop act calls).
package localserver;

final class UserCenterRoutes {

    private UserCenterRoutes() {
    }

    static void register() {
    }
}
