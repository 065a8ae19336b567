package stubserver;

import java.util.Map;

class AchievementApis {

    static void register(Map<String, StandInServer.Api> apis) {
    }
}
