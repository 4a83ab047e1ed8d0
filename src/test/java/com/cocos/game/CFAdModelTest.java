/*
 * Checks CFAdModel's ad-report formatting and its serialization: formatAdReport rounds
 * publisher_revenue in the current ad info and returns the same model, leaves ad info without that
 * key as it was, and toMap and toString expose the model's fields.
 */
package com.cocos.game;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class CFAdModelTest {

    @Test
    public void formatAdReportRoundsTheRevenueToThreePlaces() throws Exception {
        CFAdModel model = new CFAdModel();
        model.setCurAdInfo(new JSONObject().put("publisher_revenue", 0.0125));
        // formatAdReport changes the model in place and hands back the very instance it was given,
        // not a new one.
        assertSame(model, model.formatAdReport(model));
        // 0.0125 comes out as 0.013 at the third decimal; a delta of 0 demands exactly that
        // double.
        assertEquals(0.013, model.getCurAdInfo().getDouble("publisher_revenue"), 0);
    }

    @Test
    public void adInfoWithoutRevenueStaysAsItWas() throws Exception {
        CFAdModel model = new CFAdModel();
        model.setCurAdInfo(new JSONObject().put("network", "x"));
        model.formatAdReport(model);
        // Comparing the whole JSON text shows that no key is added or changed when
        // publisher_revenue is absent.
        assertEquals("{\"network\":\"x\"}", model.getCurAdInfo().toString());
    }

    @Test
    public void toMapAndToStringCarryTheAdFields() throws Exception {
        CFAdModel model = new CFAdModel();
        model.setUserId("u1");
        model.setPositionName("hall");
        model.setOs(2);
        model.setTotalTime(5L);
        model.setCurAdInfo(new JSONObject().put("a", 1));
        assertEquals("hall", model.toMap().get("positionName"));
        JSONObject json = new JSONObject(model.toString());
        assertEquals("u1", json.getString("userId"));
        assertEquals(2, json.getInt("os"));
        // totalTime was set as the long 5 and is checked here through getString as "5".
        assertEquals("5", json.getString("totalTime"));
        assertEquals(1, json.getJSONObject("curAdInfo").getInt("a"));
    }
}
