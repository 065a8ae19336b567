package stubserver;

import java.util.Map;

class StoreAnalysisApis {

    static void register(Map<String, StandInServer.Api> apis) {
    }
}
