package stubserver;

import java.util.Map;

class RecruitApis {

    static void register(Map<String, StandInServer.Api> apis) {
    }
}
