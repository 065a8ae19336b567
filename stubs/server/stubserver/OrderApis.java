package stubserver;

import java.util.Map;

class OrderApis {

    static void register(Map<String, StandInServer.Api> apis) {
    }
}
