package backend;

/** Routes of the backend stand-in for one area of the app (filled by that area's work). */
final class PickRoutes {
    private PickRoutes() {
    }

    static void register(BackendStandIn b) {
    }
}
