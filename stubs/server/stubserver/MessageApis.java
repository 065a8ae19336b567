package stubserver;

import java.util.Map;

class MessageApis {

    static void register(Map<String, StandInServer.Api> apis) {
    }
}
