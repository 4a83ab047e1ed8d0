/*
 * Holds static ad configuration for the game: format name strings, a lookup from integer network
 * ids to display names, and two tables that map native-ad scene keys to a placement entry. Both
 * scene tables have the same 26 keys and list layout; one carries the regular placement ID and the
 * other the test one, so code choosing between them gets identical keys either way. Each table
 * value is a three-element string list whose last element holds a SCENE_NATIVE_TYPE position as
 * text. All maps are public, static and non-final, so any caller can replace or edit them.
 */
package com.cocos.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CFAdConstants {


    /**
     * Four distinct format strings; each is a compile-time constant, so the compiler inlines its
     * value into classes that reference it.
     */
    public static final String OPEN_AD_FORMAT="APPOPEN";
    public static final String REWARDED_AD_FORMAT="REWARDED";
    public static final String INTER_AD_FORMAT="INTER";
    public static final String NATIVE_AD_FORMAT="NATIVE";

    /**
     * Keys are integer network ids and are not consecutive; a get for an id not listed returns
     * null, so callers must handle unknown networks. The double-brace initializer builds an
     * anonymous HashMap subclass filled once when the class loads.
     */
    public static Map<Integer, String> AD_NETWORK_NAME_KEYS = new HashMap<Integer, String>() {{
        put(1, "Facebook");
        put(2, "Google AdMob");
        put(5, "AppLovin");
        put(59, "BigoAds");
        put(66, "TopOn Adx");
        put(12, "Unity Ads");
        put(11, "ironSource");
        put(3, "InMobi");
        put(6, "Mintegral");
        put(50, "Pangle");
        put(37, "DT Exchange");
        put(13, "Liftoff Monetize");
    }};

    /**
     * Each value is a list of placement ID, a second field, then a position string that matches
     * SCENE_NATIVE_TYPE: for example nb_setting holds "1", Integer.parseInt gives 1, which equals
     * BOTTOM. Keys starting with nt_ carry "0" (TOP) and keys starting with nb_ carry "1" (BOTTOM)
     * in every entry; a new entry should keep that pairing.
     */
    public static Map<String, ArrayList<String>> SCENE_NATIVE_MAP = new HashMap<String, ArrayList<String>>() {{
        // Each entry gets its own mutable ArrayList copy, so changing one entry's list does not
        // affect any other entry.
        put("nb_hall", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_level", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nt_reward_add_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_reward_add_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_reward_set_sail", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_reward_set_sail", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_reward_clear_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_reward_clear_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_prop_add_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_prop_add_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_prop_set_sail", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_prop_set_sail", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_prop_clear_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_prop_clear_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_revive_add_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_revive_add_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_revive_set_sail", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_revive_set_sail", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_revive_clear_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_revive_clear_parking", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_setting", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_setting", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nt_common_pop", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "0")));
        put("nb_common_pop", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        // nb_game_success and nb_game_fail, like nb_hall, have no nt_ partner; nt_level likewise
        // has no nb_ partner.
        put("nb_game_success", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
        put("nb_game_fail", new ArrayList<>(Arrays.asList("YOUR_PLACEMENT_ID", "", "1")));
    }};

    /**
     * Integer positions for native placements; the scene tables store them as the strings "0" and
     * "1", so compare after parsing or against String.valueOf of these values.
     */
    public static class SCENE_NATIVE_TYPE {

        public static final int TOP = 0;

        public static final int BOTTOM = 1;
    }



    /**
     * Mirror of SCENE_NATIVE_MAP with the same keys and the same second and third elements; only
     * the first element differs. Adding a scene to one table without the other makes a lookup
     * return null in one mode only.
     */
    public static Map<String, ArrayList<String>> Test_SCENE_NATIVE_MAP = new HashMap<String, ArrayList<String>>() {{
        put("nb_hall", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_level", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nt_reward_add_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_reward_add_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_reward_set_sail", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_reward_set_sail", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_reward_clear_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_reward_clear_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_prop_add_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_prop_add_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_prop_set_sail", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_prop_set_sail", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_prop_clear_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_prop_clear_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_revive_add_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_revive_add_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_revive_set_sail", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_revive_set_sail", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_revive_clear_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_revive_clear_parking", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_setting", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_setting", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nt_common_pop", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "0")));
        put("nb_common_pop", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nb_game_success", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
        put("nb_game_fail", new ArrayList<>(Arrays.asList("YOUR_TEST_PLACEMENT_ID", "", "1")));
    }};



}
