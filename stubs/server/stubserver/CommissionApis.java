package stubserver;

import java.util.Map;

class CommissionApis {

    static void register(Map<String, StandInServer.Api> apis) {
    }
}
