/* Stand-in for the app's backend: login, account binding and the app-wide handlers, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonObject;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;
    }
}
