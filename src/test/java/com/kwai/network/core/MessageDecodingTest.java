/*
 * Tests that build protobuf wire bytes by hand, decode them through ProtoMessage.mergeFrom, and
 * check the fields of the resulting messages. The helpers compose the bytes: raw writes varints,
 * str and msg write length-delimited fields, f32 writes a little-endian fixed32, and cat joins the
 * pieces. The cases cover skipping unknown fields of each wire type, resetting out-of-range enum
 * values to 0, appending repeated fields across non-adjacent occurrences, packed and unpacked
 * keys, map entries where the last one wins, and truncation errors. The last three tests check
 * JSON models: what parseJson reads, including nulls, and that toJson output parses back
 * unchanged.
 */
package com.kwai.network.core;

import com.kwai.network.framework.adCommon.model.KNPackInfo;
import com.kwai.network.library.crash.model.message.AnrReason;
import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap;
import com.kwai.network.library.datamonitor.bean.DataCheckRuleMap;
import com.kwai.network.library.datamonitor.bean.ReportCheckDataRule;
import com.kwai.network.library.log.obiwan.obiwan.upload.retrieve.azeroth.ObiwanConfig;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Wire bytes written by hand (tag = field number << 3 | wire type) decoded into the messages; JSON models. */
public class MessageDecodingTest {

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** Each value as a varint. */
    private static byte[] raw(long... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (long v : values) {
            // Seven bits per byte, low bits first, with 0x80 marking more to come. Example: 300
            // gives 0xAC, 0x02. The unsigned shift lets negative values end too.
            while ((v & ~0x7FL) != 0) {
                out.write((int) (v & 0x7F) | 0x80);
                v >>>= 7;
            }
            out.write((int) v);
        }
        return out.toByteArray();
    }

    /**
     * The tag must already carry wire type 2. For example, 10 is field 1.
     */
    private static byte[] str(int tag, String s) {
        byte[] data = s.getBytes(StandardCharsets.UTF_8);
        return cat(raw(tag, data.length), data);
    }

    private static byte[] msg(int tag, byte[]... fields) {
        byte[] body = cat(fields);
        return cat(raw(tag, body.length), body);
    }

    /**
     * The tag must carry wire type 5 (21 is field 2). The float's bits are written little-endian.
     */
    private static byte[] f32(int tag, float v) {
        int b = Float.floatToIntBits(v);
        return cat(raw(tag), new byte[]{(byte) b, (byte) (b >> 8), (byte) (b >> 16), (byte) (b >>> 24)});
    }

    @Test
    public void reportMessageReadsNestedAndRepeatedEventsSkippingUnknownFields() {
        // Tags decode as field number << 3 | wire type: 10 is field 1, 48 is field 6 and 80 is
        // field 10 (varints), 58 is field 7, 106 is field 13, 18 is field 2 and 98 is field 12.
        // The events at field 13 appear twice in a row and again after the unknown fields, and all
        // three are kept in order.
        byte[] bytes = cat(
                str(10, "session-1"),
                raw(48, 2, 80, 7),                                   // platform 2 kept; osType 7 is no enum value
                msg(58, raw(8, 3, 16, 9)),                           // settings: connectionType 9 dropped
                msg(106, str(10, "show"), raw(32, 2), msg(18, raw(8, 5, 16, 2))),
                msg(106, str(10, "click"), raw(32, 5)),              // consecutive event, kind 5 dropped
                cat(raw(165), new byte[]{1, 2, 3, 4}),               // unknown field 20, fixed32
                raw(240, 300), str(250, "unknown"),                  // unknown fields 30 (varint) and 31 (bytes)
                msg(106, str(10, "close")),                          // a later event is appended
                msg(18, str(10, "skipped inside device info")),
                str(98, "trace-9"));

        ReportMessage m = ProtoMessage.mergeFrom(new ReportMessage(), bytes);

        assertEquals("session-1", m.sessionId);
        assertEquals(2, m.platform);
        assertEquals(0, m.osType);
        assertEquals(3, m.settings.networkType);
        assertEquals(0, m.settings.connectionType);
        assertEquals(3, m.events.length);
        assertEquals("show", m.events[0].name);
        assertEquals(2, m.events[0].kind);
        assertEquals(5, m.events[0].info.kind);
        assertEquals(2, m.events[0].info.level);
        assertEquals("click", m.events[1].name);
        assertEquals(0, m.events[1].kind);
        assertEquals("close", m.events[2].name);
        assertNotNull(m.deviceInfo);
        assertEquals("trace-9", m.traceId);
    }

    @Test
    public void nodeMessageReadsTheSubMessagesTheNodeFactoryUses() {
        // 8 and 16 set kind 3 and level 1. Field 3 holds the bounds: width is a nested message
        // whose type is 2 and whose value (fixed32 field 2) is 50, minWidth is fixed32 field 5,
        // and padding sets field 1 (left) and field 4 (bottom). The layout never sets alpha, and
        // it reads as 1.
        byte[] bytes = cat(
                raw(8, 3, 16, 1),
                msg(26, raw(8, 1), msg(26, raw(8, 2), f32(21, 50f)), f32(45, 10f),
                        msg(74, f32(13, 4f), f32(37, 8f))),          // bounds: width, minWidth, padding
                msg(34, f32(13, 6f), str(26, "#FF0000")),            // style
                msg(42, str(66, "Buy"), raw(176, 1)),                // layout: text, showScrollBar (field 22)
                msg(50, raw(8, 1)), msg(50, raw(8, 14)),             // two children, kind 14 out of range
                str(58, "read and dropped"),
                msg(66, msg(18, raw(10, 2, 7, 8))),                  // media events: start, packed keys 7, 8
                msg(74, msg(10, raw(8, 4, 8, 5))),                   // view events: click, keys 4, 5
                msg(82, msg(10, msg(10, raw(8, 6)), raw(16, 9))),    // item: condition type 6, key 9
                raw(99, 8, 1, 100));                                 // unknown group 12 skipped

        NodeMessage m = ProtoMessage.mergeFrom(new NodeMessage(), bytes);

        assertEquals(3, m.kind);
        assertEquals(1, m.level);
        assertEquals(1, m.boundsInfo.verticalMode);
        assertEquals(2, m.boundsInfo.width.type);
        assertEquals(50f, m.boundsInfo.width.value, 0f);
        assertEquals(10f, m.boundsInfo.minWidth, 0f);
        assertEquals(4f, m.boundsInfo.padding.left, 0f);
        assertEquals(8f, m.boundsInfo.padding.bottom, 0f);
        assertEquals(6f, m.styleInfo.cornerRadius, 0f);
        assertEquals("#FF0000", m.styleInfo.borderColor);
        assertEquals("Buy", m.layoutInfo.text);
        assertTrue(m.layoutInfo.showScrollBar);
        assertEquals(1f, m.layoutInfo.alpha, 0f);
        assertEquals(2, m.children.length);
        assertEquals(1, m.children[0].kind);
        assertEquals(0, m.children[1].kind);
        assertArrayEquals(new int[]{7, 8}, m.metaInfo.start.actionKeys);
        assertArrayEquals(new int[]{4, 5}, m.sourceInfo.click.actionKeys);
        assertEquals(1, m.items.length);
        assertEquals(6, m.items[0].trigger.condition.type);
        assertArrayEquals(new int[]{9}, m.items[0].trigger.actionKeys);
    }

    /** The root's trigger table (field 11): triggers, their condition groups and the action items. */
    @Test
    public void triggerTableReadsConditionGroupsAndActionItems() {
        // Tag 90 is field 11, repeated once per trigger. The timer item sits at field 16 (tag 130,
        // two varint bytes) and lists its keys as unpacked varints.
        byte[] bytes = cat(raw(8, 4),
                msg(90, raw(8, 2, 16, 3),
                        msg(26, msg(130, raw(8, 500, 16, 4, 16, 5))),                    // item: timer, plain keys
                        msg(34, raw(8, 3),
                                msg(18, msg(10, str(10, "a"), str(18, "b"))), msg(18, msg(18, raw(8, 6))),
                                msg(26, msg(10, msg(10, raw(1, 2)))),                      // dispatch, packed keys
                                msg(26, msg(106, msg(10, str(10, "h"), str(18, "${v}")))), // request headers
                                msg(26, str(26, "https://example.test/"), raw(160, 1)))),  // linkTarget, unknown 20
                msg(90, raw(16, 9), msg(34, raw(8, 1)), msg(34, raw(8, 2))));

        TriggerConfig[] triggers = ProtoMessage.mergeFrom(new NodeMessage(), bytes).triggers;

        assertEquals(2, triggers.length);
        TriggerConfig first = triggers[0];
        assertEquals(2, first.type);
        assertEquals(3, first.key);
        assertEquals(500, first.items[0].timer.delayMs);
        assertArrayEquals(new int[]{4, 5}, first.items[0].timer.triggerKeys);
        ConditionGroup group = first.conditionGroups[0];
        assertEquals(3, group.operator);
        assertEquals("b", group.conditions[0].stringCondition.value);
        assertEquals(6, group.conditions[1].itemCondition.type);
        assertArrayEquals(new int[]{1, 2}, group.actions[0].dispatch.triggerKeys);
        assertEquals("${v}", group.actions[1].request.headers.get("h"));
        assertEquals("https://example.test/", group.actions[2].linkTarget);
        assertEquals(9, triggers[1].key);
        assertEquals(2, triggers[1].conditionGroups[1].operator);
    }

    @Test
    public void stringMapMessageReadsMapEntries() {
        // Each entry at field 1 holds key field 1 and value field 2. The fields may come in either
        // order and may include unknown ones.
        byte[] bytes = cat(
                msg(10, str(10, "firstFrameStarted"), str(18, "1")),
                msg(10, str(18, "v2"), raw(24, 1), str(10, "k2")),   // value first, unknown field inside
                msg(10, str(10, "k3")),                              // no value: ""
                raw(16, 5),                                          // unknown top-level field
                msg(10, str(10, "firstFrameStarted"), str(18, "2")));

        StringMapMessage m = ProtoMessage.mergeFrom(new StringMapMessage(), bytes);

        Map<String, String> expected = new HashMap<>();
        expected.put("firstFrameStarted", "2");
        expected.put("k2", "v2");
        expected.put("k3", "");
        assertEquals(expected, m.parameters);
    }

    @Test
    public void containerMessagesReadEverySubMessage() {
        // Field 2 is read and dropped. Field 3 appears twice and item.sub is set.
        PbItem item = ProtoMessage.mergeFrom(new PbItem(),
                cat(raw(8, 4), str(18, "dropped"), msg(26, raw(8, 1)), msg(26, str(10, "x"))));
        assertEquals(4, item.type);
        assertNotNull(item.sub);

        // Six sub-messages at fields 1 to 6. Tag 57 is field 7 with wire type 1, followed by its
        // eight zero bytes, and it is skipped.
        byte[] config = cat(msg(10, raw(8, 1)), msg(18, raw(8, 1)), msg(26, raw(8, 1)),
                cat(raw(57), new byte[8]),                           // unknown field 7, fixed64
                msg(34, raw(8, 1)), msg(42, raw(8, 1)), msg(50, raw(8, 1)));
        ConfigMessage c = ProtoMessage.mergeFrom(new ConfigMessage(), config);
        assertTrue(c.deviceInfo != null && c.appInfo != null && c.sdkInfo != null
                && c.eventInfo != null && c.networkInfo != null && c.extraInfo != null);

        byte[] track = new byte[0];
        // Tags 10, 18, ..., 66 are fields 1 to 8, each a length-delimited message, filling all
        // eight sub-messages.
        for (int tag = 10; tag <= 66; tag += 8) {
            track = cat(track, msg(tag, str(10, "skipped")));
        }
        TrackEventContainer t = ProtoMessage.mergeFrom(new TrackEventContainer(), track);
        assertTrue(t.appInfo != null && t.sdkInfo != null && t.adInfo != null && t.networkInfo != null
                && t.pageInfo != null && t.clientInfo != null && t.eventInfo != null && t.extraInfo != null);
    }

    @Test
    public void truncatedMessageFailsWithTheReaderError() {
        byte[] string = str(10, "session-1");
        byte[] settings = msg(58, raw(8, 3, 16, 1));
        // cut inside a string, and inside a nested message right after its first field
        for (byte[] whole : new byte[][]{string, settings}) {
            // Cutting two bytes leaves "session-1" with its declared length 9 but only 7 bytes.
            // The settings message keeps its declared length 4 but only its first field, 8, 3.
            byte[] cut = Arrays.copyOf(whole, whole.length - 2);
            assertThrows(ProtoReader.ProtoException.class,
                    () -> ProtoMessage.mergeFrom(new ReportMessage(), cut));
        }
    }

    @Test
    public void packInfoReadsSampleAndWhatItWrites() throws Exception {
        KNPackInfo info = new KNPackInfo();
        // Both values and nested objects are read. The next lines write the model out, parse it
        // back, and require the same JSON.
        info.parseJson(new JSONObject("{\"riaidBase64Str\":\"CgRzaG93\",\"videoInfo\":{\"width\":720,"
                + "\"height\":1280,\"cdn\":{\"url\":\"https://cdn.example.com/v.mp4\"}}}"));
        assertEquals("CgRzaG93", info.riaidBase64Str);
        assertEquals(720, info.videoInfo.width);
        assertEquals(1280, info.videoInfo.height);
        assertEquals("https://cdn.example.com/v.mp4", info.videoInfo.cdn.url);

        KNPackInfo back = new KNPackInfo();
        back.parseJson(info.toJson());
        assertEquals(info.toJson().toString(), back.toJson().toString());

        // JSON null reads as "", empty values are left out when written
        KNPackInfo empty = new KNPackInfo();
        // Nulls read as "" and empty strings are left out on write, while the nested videoInfo and
        // cdn objects are still written.
        empty.parseJson(new JSONObject("{\"riaidBase64Str\":null,\"videoInfo\":{\"cdn\":{\"url\":null}}}"));
        assertEquals("", empty.riaidBase64Str);
        assertEquals("", empty.videoInfo.cdn.url);
        assertEquals("{\"videoInfo\":{\"cdn\":{}}}", empty.toJson().toString());
    }

    @Test
    public void anrReasonAndLogConfigReadSampleAndWhatTheyWrite() throws Exception {
        AnrReason anr = new AnrReason();
        // JSON keys mTag, mShortMsg and mLongMsg fill tag, shortMsg and longMsg. The null shortMsg
        // reads as "" and is left out of the written JSON.
        anr.parseJson(new JSONObject("{\"mTag\":\"main\",\"mShortMsg\":null,\"mLongMsg\":\"Input dispatching timed out\"}"));
        assertEquals("main", anr.tag);
        assertEquals("", anr.shortMsg);
        assertEquals("Input dispatching timed out", anr.longMsg);
        assertEquals("{\"mTag\":\"main\",\"mLongMsg\":\"Input dispatching timed out\"}", anr.toJson().toString());
        AnrReason anrBack = new AnrReason();
        anrBack.parseJson(anr.toJson());
        assertEquals(anr.toJson().toString(), anrBack.toJson().toString());

        ObiwanConfig.LogConfig config = new ObiwanConfig.LogConfig();
        // retryDelay is 0 here and does not appear in toJson's output. The round trip that follows
        // must reproduce the written JSON exactly.
        config.parseJson(new JSONObject("{\"retryCount\":3,\"retryDelay\":0,\"timeout\":15000,"
                + "\"checkInterval\":60,\"maxUploadFileSize\":1048576}"));
        assertEquals(3, config.retryCount);
        assertEquals(15000, config.timeout);
        assertEquals(60, config.checkInterval);
        assertEquals(1048576, config.maxUploadFileSize);
        JSONObject written = config.toJson();
        assertFalse(written.has("retryDelay"));
        ObiwanConfig.LogConfig configBack = new ObiwanConfig.LogConfig();
        configBack.parseJson(written);
        assertEquals(written.toString(), configBack.toJson().toString());
    }

    @Test
    public void dataCheckRulesReadSampleAndWhatTheyWrite() throws Exception {
        DataCheckRuleMap rules = new DataCheckRuleMap();
        // noRuleMap has no ruleMap and stays as an entry with no rules. The show checkpoint's null
        // appendScript reads as "", and its checkRate defaults to 1.0.
        rules.parseJson(new JSONObject("{\"commonRules\":{"
                + "\"knAdInfo\":{\"checkRate\":0.5,\"appendScript\":\"var a\",\"ruleMap\":{\"noTitle\":"
                + "{\"script\":\"title == ''\",\"ratio\":0.2,\"refuse\":true,\"version\":{\"min\":\"1.0\",\"max\":\"2.0\"}}}},"
                + "\"noRuleMap\":{\"checkRate\":1}},"
                + "\"checkPoint\":{\"show\":{\"appendScript\":null,\"ruleMap\":{}}}}"));

        CheckPointRuleMap ad = rules.commonRules.get("knAdInfo");
        assertEquals(0.5, ad.checkRate, 0);
        assertEquals("var a", ad.appendScript);
        ReportCheckDataRule rule = ad.ruleMap.get("noTitle");
        assertEquals("title == ''", rule.script);
        assertEquals(0.2, rule.ratio, 0);
        assertTrue(rule.refuse);
        assertEquals("1.0", rule.versionRange.min);
        assertEquals("2.0", rule.versionRange.max);
        assertTrue(rules.commonRules.get("noRuleMap").ruleMap.isEmpty());   // kept, with no rules
        CheckPointRuleMap show = rules.checkPoint.get("show");
        assertEquals(1.0, show.checkRate, 0);
        assertEquals("", show.appendScript);
        assertTrue(show.ruleMap.isEmpty());

        DataCheckRuleMap back = new DataCheckRuleMap();
        back.parseJson(rules.toJson());
        assertEquals(rules.toJson().toString(), back.toJson().toString());
    }
}
