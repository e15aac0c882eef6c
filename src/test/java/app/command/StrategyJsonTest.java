/*
 * Checks that StrategyJson.parseStrategy reads a profile's strategy out of the reply's "strategy"
 * object and that StrategyJson.toJson writes the same fields back, so that updating a profile
 * resends what the gateway sent. Each test builds the reply by hand, parses it with a type number,
 * and then compares the written JSON field by field.
 */
package app.command;

import static org.junit.Assert.assertEquals;

import app.res.strategy.model.AutoOnAutoOffStrategy;
import app.res.strategy.model.BaseStrategy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A profile's strategy is parsed from the gateway's reply and written back unchanged when the
 * profile is updated.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyJsonTest {

    @Test
    public void autoOnAutoOffSurvivesParseAndWrite() throws Exception {
        // Fills the nested blink, dimming, daylighting and priority blocks as well as the flat
        // timing fields, so that each of them can be checked after the round trip.
        String stg = "{\"overridetime\":30,\"vacantlevel\":10,\"vacanttrans\":20,\"temperatureval\":4000,"
                + "\"temperaturetranstime\":50,\"holdtime\":300,\"offdelay\":120,"
                + "\"blink\":{\"enable\":1,\"starttime\":5,\"count\":3},"
                + "\"dimming\":{\"max\":90,\"min\":5,\"allowoff\":1},"
                + "\"daylighting\":{\"mode\":\"open\",\"open\":{\"setpoint\":400,\"sunnylevel\":20,"
                + "\"sunnytrans\":30,\"cloudylevel\":70,\"cloudytrans\":40,\"brightendelay\":6,\"dimdelay\":9}},"
                + "\"priority\":{\"value\":\"high\",\"only\":true}}";
        JSONObject reply = new JSONObject("{\"strategy\":" + stg + "}");

        BaseStrategy strategy = StrategyJson.parseStrategy(3, reply);
        assertEquals(3, strategy.getType());
        // The parsed holding time is 5 while the raw holdtime is 300, so the reader divides by 60
        // and the writer has to multiply back: the holdtime assertion below expects 300 again, not
        // 5.
        assertEquals(5, ((AutoOnAutoOffStrategy) strategy).getHoldingTime());
        assertEquals(9, strategy.getOpen().getDimDelay());
        assertEquals(6, strategy.getOpen().getBrightenDelay());

        JSONObject written = StrategyJson.toJson(strategy);
        assertEquals(300, written.getInt("holdtime"));
        assertEquals(120, written.getInt("offdelay"));
        assertEquals(20, written.getInt("vacanttrans"));
        assertEquals(50, written.getInt("temperaturetranstime"));
        JSONObject open = written.getJSONObject("daylighting").getJSONObject("open");
        assertEquals(30, open.getInt("sunnytrans"));
        assertEquals(6, open.getInt("brightendelay"));
        assertEquals(9, open.getInt("dimdelay"));
        assertEquals(3, written.getJSONObject("blink").getInt("count"));
        assertEquals(1, written.getJSONObject("dimming").getInt("allowoff"));
        assertEquals("high", written.getJSONObject("priority").getString("value"));
    }

    @Test
    public void daylightingOverrideWritesItsTransitionTimesInTheUnitItReadsThem() throws Exception {
        JSONObject reply = new JSONObject("{\"strategy\":{\"overridetime\":30,"
                + "\"blink\":{\"enable\":0,\"starttime\":5,\"count\":3},\"dimming\":{\"max\":90,\"min\":5,\"allowoff\":1},"
                + "\"daylighting\":{\"mode\":\"open\",\"open\":{\"setpoint\":400,\"sunnylevel\":20,"
                + "\"sunnytrans\":30,\"cloudylevel\":70,\"cloudytrans\":40,\"brightendelay\":6,\"dimdelay\":9}}}}");

        // Parses with type 2 and a reply that holds only overridetime and the blink, dimming and
        // daylighting blocks; the transition times 30 and 40 must come out as they went in.
        JSONObject open = StrategyJson.toJson(StrategyJson.parseStrategy(2, reply))
                .getJSONObject("daylighting").getJSONObject("open");
        assertEquals(30, open.getInt("sunnytrans"));
        assertEquals(40, open.getInt("cloudytrans"));
    }
}
