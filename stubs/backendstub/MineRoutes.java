/* Stand-in for the app's backend: the mine tab, my study and the account pages, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonObject;

final class MineRoutes {
    private MineRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;
    }
}
