// Stand-in for the Umeng push SDK's message entity (com.umeng.message.entity.UMessage), which no
// registry serves. It keeps the raw JSON of a push message and the body fields the app reads.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String custom;
    public String title;
    public String text;
    public String ticker;
    public int builder_id;

    private final JSONObject raw;

    /**
     * The message JSON as a push arrives: the display fields in "body", the app's keys in "extra".
     */
    public UMessage(JSONObject json) {
        raw = json;
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            custom = body.optString("custom");
            title = body.optString("title");
            text = body.optString("text");
            ticker = body.optString("ticker");
            builder_id = body.optInt("builder_id");
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
