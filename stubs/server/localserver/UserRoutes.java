// Part of the local stand-in for the app's backend (see README): log in, profile, passwords, SMS codes, third-party binding, about us, update check, feedback.
package localserver;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register() {
    }
}
