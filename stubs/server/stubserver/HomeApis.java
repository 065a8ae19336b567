package stubserver;

import java.util.Map;

class HomeApis {

    static void register(Map<String, StandInServer.Api> apis) {
    }
}
