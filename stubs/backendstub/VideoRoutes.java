/* Stand-in for the app's backend: the live room, recorded lessons and replays, downloads and material preview, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonObject;

final class VideoRoutes {
    private VideoRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;
    }
}
