/* Stand-in for the app's backend: course detail, its tabs and actions, articles, team-buy help and web pages, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonObject;

final class CourseRoutes {
    private CourseRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;
    }
}
