/* Stand-in for the app's backend: orders, payment and the black-bean shop, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonObject;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;
    }
}
