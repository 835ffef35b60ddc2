/*
 * Converts parsed org.json values into Java lists and arrays, AWT colors, LWJGL vectors and
 * primitives, and copies optional battle settings onto a BattleCreationContext. Every method is
 * static and keeps no state, so calls can happen in any order. The array readers treat a null
 * JSONArray as an empty or default result rather than failing, while bad elements surface as
 * JSONException. The optString family reads each value through its string form, so a missing key
 * and an empty string both fall back to the supplied default.
 */
package fw.lib.util;

import com.fs.starfarer.api.combat.BattleCreationContext;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;
import org.lwjgl.util.vector.Vector3f;
import org.lwjgl.util.vector.Vector4f;

/**
 * 一些 JSON 工具类的函数。
 *
 */
@SuppressWarnings("unused")
public class JSONUtils {

    /**
     * 读取并转化为 Float 的列表。
     *
     * @param array 输入结果。
     * @return 转化结果。
     * @throws JSONException 如果列表非法，抛出这个异常。
     */
    public static List<Float> jsonArrayToListFloat(JSONArray array) throws JSONException {
        // A null array yields a fresh, empty, mutable list, so callers can iterate or add to it
        // without a null check.
        if (array == null) {
            return new ArrayList<>();
        }
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // getDouble accepts numbers and numeric strings, then narrows the value to float; a
            // non-numeric element such as "abc" throws JSONException and no partial list is
            // returned.
            values.add((float) array.getDouble(i));
        }
        return values;
    }

    /**
     * 读取并转化为 String 的列表。
     *
     * @param array 输入结果。
     * @return 转化结果。
     * @throws JSONException 如果列表非法，抛出这个异常。
     */
    public static List<String> jsonArrayToListString(JSONArray array) throws JSONException {
        if (array == null) {
            return new ArrayList<>();
        }
        List<String> newString = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Elements are read in index order, so the list keeps the JSON ordering; an element
            // that getString rejects aborts the whole read with JSONException.
            newString.add(array.getString(i));
        }
        return newString;
    }

    /**
     * 读取并转化为 Float 的数组。
     *
     * @param array 输入结果。
     * @return 转化结果。
     * @throws JSONException 如果列表非法，抛出这个异常。
     */
    public static float[] jsonArrayToArrayFloat(JSONArray array) throws JSONException {
        if (array == null) {
            return new float[0];
        }
        // The result is sized once from the array length, so JSON index i maps straight to slot i;
        // an empty JSON array gives a zero-length array.
        float[] newFloat = new float[array.length()];
        for (int i = 0; i < array.length(); i++) {
            newFloat[i] = (float) array.getDouble(i);
        }
        return newFloat;
    }

    /**
     * 读取并转化为 String 的数组。
     *
     * @param array 输入结果。
     * @return 转化结果。
     * @throws JSONException 如果列表非法，抛出这个异常。
     */
    public static String[] jsonArrayToArrayString(JSONArray array) throws JSONException {
        if (array == null) {
            return new String[0];
        }
        // Same shape as the float version: one slot per element, filled in order.
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = array.getString(i);
        }
        return values;
    }

    /**
     * 将数组转化为 Color 。长度不为 4 时返回透明黑色。
     *
     * @param array 输入结果。
     * @return 转化结果。
     */
    public static Color arrayToColor(int[] array) {
        // A null array throws NullPointerException here, unlike the JSON readers; any length other
        // than 4, such as three values, gives fully transparent black instead of an exception.
        if (array.length != 4) {
            return new Color(0, 0, 0, 0);
        }
        // The order is red, green, blue, alpha, and each value must lie in 0..255 or the Color
        // constructor throws IllegalArgumentException.
        return new Color(array[0], array[1], array[2], array[3]);
    }

    /**
     * 将长度为 4 的数组的前三个值转化为不透明的 Color 。长度不为 4 时返回透明黑色。
     *
     * @param array 输入结果。
     * @return 转化结果。
     */
     public static Color arrayToColor3(int[] array) {
        // Exactly four entries are required, so a three-element array takes this branch and yields
        // transparent black.
        if (array.length != 4) {
            return new Color(0, 0, 0, 0);
        }
        // The fourth entry is ignored and the three-argument constructor sets alpha to 255, so
        // {255, 0, 0, 10} becomes opaque red.
        return new Color(array[0], array[1], array[2]);
    }

    /**
     * 读取并转化为 Color 。
     *
     * @param array 输入结果。
     * @return 转化结果。
     * @throws JSONException 如果列表非法，抛出这个异常。
     */
    public static Color jsonArrayToColor(JSONArray array) throws JSONException {
        if (array == null) {
            // Missing color data defaults to opaque white, whereas a wrong length falls through to
            // transparent black below.
            return Color.WHITE;
        }
        if (array.length() == 3) {
            // Three values give an opaque color, and four values add alpha, so [0, 128, 255, 64]
            // is a mostly transparent blue.
            return new Color(array.getInt(0), array.getInt(1), array.getInt(2));
        }
        if (array.length() == 4) {
            return new Color(array.getInt(0), array.getInt(1), array.getInt(2), array.getInt(3));
        }
        // Any other length, including an empty array, returns transparent black.
        return new Color(0, 0, 0, 0);
    }

    /**
     * 读取并转化为 Vector2f 。
     *
     * @param array 输入结果。
     * @return 转化结果。
     * @throws JSONException 如果列表非法，抛出这个异常。
     */
    public static Vector2f jsonArrayToVector2f(JSONArray array) throws JSONException {
        if (array == null) {
            return new Vector2f();
        }
        // Only the first two elements are read: extra ones are ignored, and a one-element array
        // throws JSONException when index 1 is missing.
        return new Vector2f((float) array.getDouble(0), (float) array.getDouble(1));
    }

    /**
     * 读取并转化为 Vector3f 。
     *
     * @param array 输入结果。
     * @return 转化结果。
     * @throws JSONException 如果列表非法，抛出这个异常。
     */
    public static Vector3f jsonArrayToVector3f(JSONArray array) throws JSONException {
        if (array == null) {
            return new Vector3f();
        }
        // Reads indices 0 to 2 under the same rules as the 2D reader; a null array gives the zero
        // vector.
        return new Vector3f((float) array.getDouble(0), (float) array.getDouble(1), (float) array.getDouble(2));
    }


    /**
     * 读取并转化为 Vector4f 。
     *
     * @param array 输入结果。
     * @return 转化结果。
     * @throws JSONException 如果列表非法，抛出这个异常。
     */
    public static Vector4f jsonArrayToVector4f(JSONArray array) throws JSONException {
        if (array == null) {
            return new Vector4f();
        }
        // Reads four components in x, y, z, w order.
        return new Vector4f((float) array.getDouble(0), (float) array.getDouble(1), (float) array.getDouble(2),  (float) array.getDouble(3));
    }

    /**
     * 读取值。如果为空，返回长度为 0 的空字符串。
     *
     * @param json json 对象。
     * @param key  json 对象上的键值。
     * @return 字符串结果，可能为空。
     */
    public static String optString(JSONObject json, String key) {
        // Delegates with an empty default, so a missing key yields an empty string.
        return optString(json, key, "");
    }

    /**
     * 读取值。如果为空，返回默认值。
     *
     * @param json         json 对象。
     * @param key          json 对象上的键值。
     * @param defaultValue 用来替换默认值的字符串。
     * @return 字符串结果，可能为空。
     */
    public static String optString(JSONObject json, String key, String defaultValue) {
        // org.json returns an empty string for a missing key, so absent keys and keys set to ""
        // both take the default; a null json object throws NullPointerException here because it is
        // never checked.
        String str = json.optString(key);
        if (str.isEmpty()) {
            str = defaultValue;
        }
        return str;
    }

    /**
     * 读取值。如果为空，返回 0 。
     *
     * @param json json 对象。
     * @param key  json 对象上的键值。
     * @return 整数结果，可能为 0。
     */
    public static int optStringInt(JSONObject json, String key) {
        return optStringInt(json, key, 0);
    }

    /**
     * 读取值。如果为空，返回默认值。
     *
     * @param json         json 对象。
     * @param key          json 对象上的键值。
     * @param defaultValue 用来替换默认值的值。
     * @return 整数结果，可能为默认值。
     */
    public static int optStringInt(JSONObject json, String key, int defaultValue) {
        String str = json.optString(key);
        int result;
        if (str.isEmpty()) {
            result = defaultValue;
        } else {
            // A value that is not a plain integer, such as "1.5" or "ten", throws
            // NumberFormatException rather than returning the default.
            result = Integer.parseInt(str);
        }
        return result;
    }

    /**
     * 读取值。如果为空，返回 0 。
     *
     * @param json json 对象。
     * @param key  json 对象上的键值。
     * @return 浮点结果，可能为 0 。
     */
    public static double optStringDouble(JSONObject json, String key) {
        // The int literal 0 widens to the default 0.0.
        return optStringDouble(json, key, 0);
    }

    /**
     * 读取值。如果为空，返回默认值。
     *
     * @param json         json 对象。
     * @param key          json 对象上的键值。
     * @param defaultValue 用来替换默认值的值。
     * @return 浮点结果，可能为默认值。
     */
    public static double optStringDouble(JSONObject json, String key, double defaultValue) {
        String str = json.optString(key);
        double result;
        if (str.isEmpty()) {
            result = defaultValue;
        } else {
            // Accepts any text Double.parseDouble understands, such as "2.5" or "1e3"; other text
            // throws NumberFormatException.
            result = Double.parseDouble(str);
        }
        return result;
    }

    /**
     * 读取值。如果为空，返回 false 。
     *
     * @param json json 对象。
     * @param key  json 对象上的键值。
     * @return 布尔结果，可能为 false 。
     */
    public static boolean optStringBoolean(JSONObject json, String key) {
        return optStringBoolean(json, key, false);
    }

    /**
     * 读取值。如果为空，返回默认值。
     *
     * @param json         json 对象。
     * @param key          json 对象上的键值。
     * @param defaultValue 用来替换默认值的值。
     * @return 布尔结果，可能为默认值。
     */
    public static boolean optStringBoolean(JSONObject json, String key, boolean defaultValue) {
        String str = json.optString(key);
        boolean result;
        if (str.isEmpty()) {
            result = defaultValue;
        } else {
            // Any non-empty text other than "true" in any letter case gives false, not the
            // default, so "yes" reads as false even when the default is true.
            result = Boolean.parseBoolean(str);
        }
        return result;
    }

    /**
     * 用 json 对象读取战场创建相关信息。
     *
     * @param json    JSONObject的结果。
     * @param context 需要调整的目标。
     * @throws JSONException 如果json文件不对，则抛出json异常。
     */
    public static void loadContextFromJson(JSONObject json, BattleCreationContext context) throws JSONException {
        // A null object leaves the context untouched; each key below is applied only when present,
        // so absent keys keep whatever values the context already holds.
        if (json == null) {
            return;
        }
        // 初始步长。
        if (json.has("initialStepSize")) {
            // Numeric settings are read as double and narrowed to float; a present key with a
            // non-numeric value throws JSONException, and settings applied before it stay changed.
            context.setInitialStepSize((float) json.getDouble("initialStepSize"));
        }
        // 初始步数。
        if (json.has("initialNumSteps")) {
            context.setInitialNumSteps((float) json.getDouble("initialNumSteps"));
        }
        // 双方初始加速时长。
        if (json.has("initialDeploymentBurnDuration")) {
            context.setInitialDeploymentBurnDuration((float) json.getDouble("initialDeploymentBurnDuration"));
        }
        // 正常情况下加速时长。
        if (json.has("normalDeploymentBurnDuration")) {
            context.setNormalDeploymentBurnDuration((float) json.getDouble("normalDeploymentBurnDuration"));
        }
        // 逃逸状态下加速时长。
        if (json.has("escapeDeploymentBurnDuration")) {
            context.setEscapeDeploymentBurnDuration((float) json.getDouble("escapeDeploymentBurnDuration"));
        }
        // 双方对峙距离。
        if (json.has("standoffRange")) {
            context.setStandoffRange((float) json.getDouble("standoffRange"));
        }
        // 追逐范围浮动。
        if (json.has("pursuitRangeModifier")) {
            context.setPursuitRangeModifier((float) json.getDouble("pursuitRangeModifier"));
        }
        // 额外双方初始距离。
        if (json.has("extraEnemyStandoffRange")) {
            // This value and the boolean flags below are written as public fields on the context
            // rather than through setters.
            context.extraEnemyStandoffRange = (float) json.getDouble("extraEnemyStandoffRange");
        }
        // 玩家命令点数。
        if (json.has("playerCommandPoints")) {
            // Read as an int, unlike the float settings above.
            context.setPlayerCommandPoints(json.getInt("playerCommandPoints"));
        }
        // 敌人是否允许撤退。
        if (json.has("aiRetreatAllowed")) {
            // getBoolean accepts JSON true and false and the strings "true" and "false" in any
            // case; any other value throws JSONException.
            context.aiRetreatAllowed = json.getBoolean("aiRetreatAllowed");
        }
        // 是否允许目标点。
        if (json.has("objectivesAllowed")) {
            context.objectivesAllowed = json.getBoolean("objectivesAllowed");
        }
        // 目标是否强制显示。
        if (json.has("forceObjectivesOnMap")) {
            context.forceObjectivesOnMap = json.getBoolean("forceObjectivesOnMap");
        }
        // 是否敌人总是全部上场。
        if (json.has("enemyDeployAll")) {
            context.enemyDeployAll = json.getBoolean("enemyDeployAll");
        }
        // 是否战斗到最后。
        if (json.has("fightToTheLast")) {
            context.fightToTheLast = json.getBoolean("fightToTheLast");
        }
    }
}
