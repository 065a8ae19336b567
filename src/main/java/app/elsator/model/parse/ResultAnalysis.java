package app.elsator.model.parse;

import app.elsator.model.response.ApiResponse;

import org.json.JSONObject;

/**
 * The same reply reader as {@link ApiResponse}, under the name the scan worker uses.
 */
public class ResultAnalysis extends ApiResponse {

    /**
     * Adds no behaviour, so any change to ApiResponse reaches it too.
     */
    public ResultAnalysis(JSONObject root) {
        super(root);
    }
}
