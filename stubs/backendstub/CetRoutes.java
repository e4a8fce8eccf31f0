/* Stand-in for the app's backend: English exam (CET) practice and companion study, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonObject;

final class CetRoutes {
    private CetRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;
    }
}
