package backend;

/** Routes of the backend stand-in for one area of the app (filled by that area's work). */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendStandIn b) {
    }
}
