package backend;

/** Routes of the backend stand-in for one area of the app (filled by that area's work). */
final class SeriesRoutes {
    private SeriesRoutes() {
    }

    static void register(BackendStandIn b) {
    }
}
