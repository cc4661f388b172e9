// Stand-in for the MoPub SDK: what an ad's impression is worth, as JSON.
package com.mopub.network;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {
    private final String mAdUnitId;
    private final double mPublisherRevenue;

    public ImpressionData(String adUnitId, double publisherRevenue) {
        mAdUnitId = adUnitId;
        mPublisherRevenue = publisherRevenue;
    }

    /**
     * Builds only adunit_id and publisher_revenue, while MoPub's object carries the full
     * impression JSON from its server.
     */
    public JSONObject getJsonRepresentation() {
        JSONObject json = new JSONObject();
        try {
            json.put("adunit_id", mAdUnitId);
            json.put("publisher_revenue", mPublisherRevenue);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
