// Backend stand-in (not the app's code): the home tab's columns, news lists and recommend pages (data/home.json).
package backend;

final class HomeApi {
    static void register(Routes routes) {
    }
}
