package stubserver;

import java.util.Map;

class ChartApis {

    static void register(Map<String, StandInServer.Api> apis) {
    }
}
