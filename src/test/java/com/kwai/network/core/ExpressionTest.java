/*
 * Tests for the expression engine and the data-monitor rules built on it. eval tokenizes the
 * source with the default factory, parses it into RPN through RpnExpression.PARSER, and evaluates
 * it against an EvalContext whose data serves as the `$` root. Later tests move up a level.
 * ScriptEvaluator runs scripts over ad data and returns a match or mismatch result.
 * DataConditionParser applies a CheckPointRuleMap and calls back for matched rules. RuleProvider
 * builds rules from the dataMonitor switch. A full reward-ad load through AdTestApp checks that a
 * configured rule yields exactly one errorLog report. The last test round-trips the rule beans
 * through JSON.
 */
package com.kwai.network.core;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap;
import com.kwai.network.library.datamonitor.bean.DataCheckRuleMap;
import com.kwai.network.library.datamonitor.bean.ReportCheckDataRule;
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService;
import com.kwai.network.sdk.loader.common.KwaiAdRequest;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoadListener;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExpressionTest {

    private static Object eval(String src, Object data) {
        EvalContext ctx = new EvalContext();
        ctx.data = data;
        // The tokenizer covers the whole string, from index 0 to its length.
        ExprTokenizer tokens = new ExprTokenizer(src, 0, src.length(), ExpressionFactory.defaultFactory);
        return RpnExpression.PARSER.parse(tokens, "eval").evaluate(ctx, "eval");
    }

    private static Object eval(String src) {
        return eval(src, null);
    }

    /** A writable `$` root, as assignment needs. */
    private static class Bag implements JsonObjectAccess {
        final Map<String, Object> values = new HashMap<>();

        @Override public Object resolve(String path) { return values.get(path); }

        @Override public boolean isWritable() { return true; }

        @Override public void set(String path, Object value) { values.put(path, value); }
    }

    @Test
    public void operatorsFollowPrecedenceAndAssociativity() {
        // Trace: 2 * 3 = 6, 8 / 2 = 4, 4 % 3 = 1, then 1 + 6 - 1 = 6. The next line shows left
        // associativity: (10 - 4) - 3 = 3.
        assertEquals(6, eval("1 + 2 * 3 - 8 / 2 % 3"));
        assertEquals(3, eval("10 - 4 - 3"));
        assertEquals(14, eval("2 * (3 + 4)"));
        assertEquals(-6, eval("2 * -3"));
        assertEquals(-4, eval("2 * -(1 + 1)"));
        // && binds tighter than ||: 0 && 0 = 0, then 1 || 0 = 1. Truth values come back as the
        // ints 0 and 1.
        assertEquals(1, eval("1 || 0 && 0"));
        // 1 + 2 > 2 gives 1, 1 && 0 gives 0, and 0 || !0 gives 1.
        assertEquals(1, eval("1 + 2 > 2 && 0 || !0"));
        // Two ints divide as integers (3). One double operand makes the result a double (3.5).
        assertEquals(3, eval("7 / 2"));
        assertEquals(3.5, eval("7 / 2.0"));
        // + runs left to right: "a" + 1 = "a1", then "a12". 1 + 2 = 3 is added before the string,
        // giving "3a".
        assertEquals("a12", eval("\"a\" + 1 + 2"));
        assertEquals("3a", eval("1 + 2 + \"a\""));
    }

    @Test
    public void ternaryChoosesByTruth() {
        assertEquals("yes", eval("2 > 1 ? \"yes\" : \"no\""));
        // An empty string counts as false, so the else branch gives 2.
        assertEquals(2, eval("\"\" ? 1 : 2"));
        assertEquals(20, eval("1 + 1 == 2 ? 10 * 2 : 0"));
        assertEquals(4, eval("1 ? (0 ? 3 : 4) : 5"));
    }

    @Test
    public void builtinFunctions() {
        assertEquals(3.5, eval("max(2, 3.5)"));
        // 2.5 rounds up to 3. compareVersion compares part by part as numbers, and 10 > 9 gives 1.
        assertEquals(3, eval("round(2.5)"));
        // Each run of digits becomes one "#": "1" and "22" are each replaced once.
        assertEquals("a#b#", eval("replaceAll(\"a1b22\", \"[0-9]+\", \"#\")"));
        assertEquals(1, eval("compareVersion(\"1.10\", \"1.9\")"));
        // only the chosen branch runs, so the division by zero is never evaluated
        assertEquals("t", eval("if(toInt(\"1\"), {\"t\"}, {1 / 0})"));
    }

    @Test
    public void dollarPathsReadJsonAndMaps() throws Exception {
        JSONObject ad = new JSONObject("{\"ad\":{\"price\":2.5,\"size\":{\"w\":3}},\"name\":\"x\"}");
        // Paths walk nested JSON objects: 2.5 * 3 = 7.5.
        assertEquals(7.5, eval("$.ad.price * $.ad.size.w", ad));
        assertEquals("x!", eval("$.name + \"!\"", ad));
        // A bare `$` returns the root object itself, not a copy.
        assertSame(ad, eval("$", ad));
        Map<String, Object> map = new HashMap<>();
        map.put("m", new JSONObject("{\"k\":4}"));
        // A Map root resolves "m", and the walk then goes on into the JSONObject: 4 + 1 = 5.
        assertEquals(5, eval("$.m.k + 1", map));
        // A missing key is not treated as null; the JSONException reaches the caller.
        assertThrows(JSONException.class, () -> eval("$.ad.none", ad));
    }

    @Test
    public void assignmentWritesThroughTheRootAndBlocksGiveTheirLastValue() throws Exception {
        Bag bag = new Bag();
        // Trace: k = 5, the block sets n = 10 and ends with 10 + 1, and eval returns the block's
        // last value, 11.
        assertEquals(11, eval("$.k = 2 + 3; eval({ $.n = $.k * 2; $.n + 1 })", bag));
        assertEquals(5, bag.values.get("k"));
        assertEquals(10, bag.values.get("n"));
        // Assignment is right-associative and yields the assigned value, so both keys get 1 and
        // the whole expression is 1.
        assertEquals(1, eval("$.a = $.b = 1", bag));
        assertEquals(1, bag.values.get("a"));
        assertEquals(1, bag.values.get("b"));
        assertThrows(IllegalArgumentException.class, () -> eval("$.k = 1", new JSONObject("{\"k\":0}")));
    }

    @Test
    public void malformedScriptReportsItsErrorAndCountsAsMatch() {
        // A lone "(" reports a parentheses mismatch, and an operator missing its operand reports
        // an arg error.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> eval("(1 + 2"));
        assertTrue(e.getMessage(), e.getMessage().contains("parentheses mismatched"));
        e = assertThrows(IllegalArgumentException.class, () -> eval("1 +"));
        assertTrue(e.getMessage(), e.getMessage().contains("arg error"));
        // ScriptEvaluator does not throw on a bad script. It returns ResultMatch, with the script
        // text under "script" in its JSON.
        ScriptResult r = new ScriptEvaluator(new HashMap<>(), null, null).evaluateScript("max(1,");
        assertTrue(r instanceof ScriptResult.ResultMatch);
        assertEquals("max(1,", r.getJson().optString("script"));
    }

    private static Map<String, Object> ad(String creativeId) {
        Map<String, Object> inner = new HashMap<>();
        inner.put("creativeId", creativeId);
        inner.put("id", "7");
        inner.put("url", "ftp://x");
        inner.put("tags", Arrays.asList("a", "b"));
        Map<String, Object> outer = new HashMap<>();
        outer.put("ad", inner);
        return outer;
    }

    @Test
    public void scriptFunctionsReadAndRecordTheData() {
        // With an empty creativeId all four calls are true: the ftp url counts as not valid, the
        // creative id is empty, the tags contain "b", and callOn evaluates the block with "ad" as
        // `$`. The result JSON records the values read, such as ad.url.
        ScriptEvaluator ev = new ScriptEvaluator(ad(""), null, null);
        ScriptResult r = ev.evaluateScript("isUrlNotValid(\"ad.url\") && isNullOrEmpty(\"ad.creativeId\")"
                + " && contains(\"ad.tags\", \"b\") && callOn(\"ad\", { $.id == \"7\" })");
        assertTrue(r instanceof ScriptResult.ResultMatch);
        assertEquals("ftp://x", r.getJson().optString("ad.url"));
        assertTrue(ev.evaluateScript("isNullOrEmpty(\"ad.url\")") instanceof ScriptResult.ResultMismatch);
    }

    private static CheckPointRuleMap rules(String json) throws JSONException {
        CheckPointRuleMap map = new CheckPointRuleMap();
        map.parseJson(new JSONObject(json));
        return map;
    }

    @Test
    public void conditionParserCallsBackOnlyOnAMatch() throws Exception {
        // appendScript visits ad.id so the callback context holds it. The "refused" rule always
        // matches but is marked refuse, so it never reaches the callback or the result.
        CheckPointRuleMap map = rules("{\"appendScript\":\"visit(\\\"ad.id\\\")\",\"ruleMap\":{"
                + "\"emptyCreative\":{\"script\":\"isNullOrEmpty(\\\"ad.creativeId\\\")\"},"
                + "\"refused\":{\"script\":\"1\",\"refuse\":true}}}");
        List<String> fired = new ArrayList<>();
        DataConditionParser parser = new DataConditionParser((name, context, ret) -> {
            // Each callback records the rule name, ad.id from the context, and the creative id
            // found in script_value ("?" if absent).
            fired.add(name + " " + context.optString("ad.id") + " " + ret.optJSONObject("script_value").optString("ad.creativeId", "?"));
            return Unit.INSTANCE;
        }, null);

        // With creative id c1 only the refused rule matches, so the result is empty and no
        // callback fires.
        assertEquals(0, parser.parseDataObject(ad("c1"), map, null).length());
        assertTrue(fired.isEmpty());

        // An empty creative id fires emptyCreative once, with ad.id 7 and an empty creative id.
        JSONObject bad = parser.parseDataObject(ad(""), map, null);
        assertEquals(Arrays.asList("emptyCreative 7 "), fired);
        assertFalse(bad.has("refused"));
        assertTrue(bad.has("emptyCreative"));

        // A list is checked element by element. Only matching elements appear, under "Object" plus
        // their index, so 0 and 2 but not 1.
        JSONObject list = parser.parseDataObject(Arrays.asList(ad(""), ad("c1"), ad("")), map, null);
        assertTrue(list.has("Object0") && list.has("Object2") && !list.has("Object1"));
    }

    @Test
    public void rulesComeFromTheDataMonitorSwitchAndABrokenOneGivesNone() {
        AllianceSwitchModel.SwitchItemModel item = new AllianceSwitchModel.SwitchItemModel();
        item.key = "dataMonitor";
        item.value = "{\"commonRules\":{\"knAdInfo\":{\"ruleMap\":{\"r\":{\"script\":\"1\"}}}}}";
        // The switch item goes straight into the static cacheMap. The finally block removes it so
        // other tests never see it.
        SwitchConfigManager.INSTANCE.cacheMap.put(item.key, item);
        try {
            // no "checkPoint": the common rules still load
            assertEquals("1", RuleProvider.instance.createRuleMap().commonRules.get("knAdInfo").ruleMap.get("r").script);
            item.value = "{\"checkPoint\":{\"img\":{}}}"; // no "commonRules": the checkpoints still load
            assertTrue(RuleProvider.instance.createRuleMap().checkPoint.containsKey("img"));
            // Truncated JSON gives an empty commonRules rather than an exception.
            item.value = "{\"commonRules\":";
            assertTrue(RuleProvider.instance.createRuleMap().commonRules.isEmpty());
        } finally {
            SwitchConfigManager.INSTANCE.cacheMap.remove(item.key);
        }
    }

    /**
     * Loads one reward ad and waits until the listener reports, requiring a success. The list is
     * copy-on-write because the callbacks may arrive on another thread.
     */
    private static void loadRewardAd() {
        List<String> results = new CopyOnWriteArrayList<>();
        IKwaiAdLoader<KwaiAdRequest> loader = ServiceManager.get(IKwaiRewardAdService.class)
                .createKwaiAdLoaderInstance(new KwaiRewardAdConfig(new IKwaiAdLoadListener<KwaiRewardAd>() {
                    @Override public void onAdLoadStart(String trackId) { }

                    @Override public void onAdLoadSuccess(String trackId, KwaiRewardAd ad) { results.add("loaded"); }

                    @Override public void onAdLoadFailed(String trackId, KwaiError error) { results.add(error.getMsg()); }
                }, null));
        loader.loadAd(new KwaiRewardAdRequest("p-video"));
        AdTestApp.await(() -> !results.isEmpty());
        assertEquals(Arrays.asList("loaded"), results);
    }

    @Test
    public void aConfigRuleFlagsALoadedAdWithoutCreativeIdWithOneErrorEvent() throws Exception {
        AdTestApp app = new AdTestApp();
        try {
            // The knAdInfo rule matches when the visited creativeId is null or empty.
            String rules = "{\"commonRules\":{\"knAdInfo\":{\"ruleMap\":{\"emptyCreative\":{\"script\":"
                    + "\"isNullOrEmpty(visit(\\\"creativeId\\\"))\"}}}}}";
            JSONArray values = new JSONArray().put(new JSONObject().put("key", "dataMonitor").put("value", rules));
            // The config answer carries the dataMonitor switch under the monitor biz. refresh
            // fetches it, and the await holds until it is cached.
            app.server.answer("/sdk/config", 200, new JSONObject().put("status", 200).put("message", "ok").put("data",
                    new JSONArray().put(new JSONObject().put("biz", "monitor").put("values", values))).toString());
            SwitchConfigManager.INSTANCE.refresh();
            AdTestApp.await(() -> SwitchConfigManager.INSTANCE.cacheMap.containsKey("dataMonitor"));

            loadRewardAd(); // the stand-in's own ad has a creative id
            // The second ad has no creativeId, so the rule matches it.
            app.server.answer(AdTestApp.AD_PATH, 200, "{\"status\":200,\"message\":\"ok\",\"data\":{\"adInfoList\":"
                    + "[{\"price\":\"1.5\",\"knPackInfo\":{\"riaidBase64Str\":\"YWxsaWFuY2VfcmV3YXJk\"}}]}}");
            loadRewardAd();
            assertTrue(app.received("/track/errorLog").contains("emptyCreative"));
            // Waiting for the pool to go idle lets any late upload land. Exactly one errorLog line
            // may mention knAdInfo, so the first ad was not flagged and the second was reported
            // once.
            ThreadPoolExecutor pool = (ThreadPoolExecutor) NetworkExecutors.executor;
            AdTestApp.await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
            assertEquals(1, app.server.received().stream()
                    .filter(line -> line.contains("/track/errorLog") && line.contains("knAdInfo")).count());
        } finally {
            app.server.stop();
            SwitchConfigManager.INSTANCE.cacheMap.remove("dataMonitor");
        }
    }

    @Test
    public void ruleBeansRoundTripThroughTheirParsers() throws Exception {
        // The input covers a fully set rule, a common entry with no ruleMap, and a checkpoint
        // whose appendScript is null and whose rule leaves out ratio and refuse.
        String json = "{\"commonRules\":{\"knAdInfo\":{\"checkRate\":0.5,\"appendScript\":\"log(1)\",\"ruleMap\":{"
                + "\"r\":{\"script\":\"1\",\"ratio\":0.3,\"refuse\":true,\"version\":{\"min\":\"1.0\",\"max\":\"2.0\"}}}},"
                + "\"noRuleMap\":{}},\"checkPoint\":{\"img\":{\"appendScript\":null,\"ruleMap\":{\"u\":{\"script\":\"2\"}}}}}";
        DataCheckRuleMap first = new DataCheckRuleMap();
        first.parseJson(new JSONObject(json));
        DataCheckRuleMap back = new DataCheckRuleMap();
        // The assertions read the copy parsed back from toJson, so they test both reading and
        // writing.
        back.parseJson(first.toJson());

        // an entry without its ruleMap stays, with no rules
        assertTrue(back.commonRules.get("noRuleMap").ruleMap.isEmpty());
        CheckPointRuleMap common = back.commonRules.get("knAdInfo");
        assertEquals(0.5, common.checkRate, 0);
        assertEquals("log(1)", common.appendScript);
        ReportCheckDataRule r = common.ruleMap.get("r");
        assertEquals("1", r.script);
        assertEquals(0.3, r.ratio, 1e-9);
        assertTrue(r.refuse);
        assertEquals("1.0", r.versionRange.min);
        assertEquals("2.0", r.versionRange.max);
        CheckPointRuleMap img = back.checkPoint.get("img");
        // Defaults when fields are absent or null: checkRate 1.0, appendScript "", ratio 1.0,
        // refuse false.
        assertEquals(1.0, img.checkRate, 0);
        assertEquals("", img.appendScript);
        assertEquals("2", img.ruleMap.get("u").script);
        assertEquals(1.0, img.ruleMap.get("u").ratio, 0);
        assertFalse(img.ruleMap.get("u").refuse);
    }
}
