package stubserver;

import java.util.Map;

class ScanApis {

    static void register(Map<String, StandInServer.Api> apis) {
    }
}
