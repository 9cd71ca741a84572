package backend;

/** Routes of the backend stand-in for one area of the app (filled by that area's work). */
final class CompareRoutes {
    private CompareRoutes() {
    }

    static void register(BackendStandIn b) {
    }
}
