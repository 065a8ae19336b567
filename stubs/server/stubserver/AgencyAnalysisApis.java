package stubserver;

import java.util.Map;

class AgencyAnalysisApis {

    static void register(Map<String, StandInServer.Api> apis) {
    }
}
