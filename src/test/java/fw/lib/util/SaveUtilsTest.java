/*
 * Tests the save helpers and JSON readers other mods call (JOBS H9): SaveUtils keeping a mod's
 * labels in memory, in the public save, in the player's file written when the game saves and read
 * back when it loads, and in a named file at once, with a missing file, a missing label and a
 * broken file; and JSONUtils turning JSON values into lists, colours, vectors and battle settings.
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.launcher.Launcher;

import fw.lib.StandInGame;

import java.awt.Color;
import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import org.lwjgl.util.vector.Vector3f;

class SaveUtilsTest {
    /**
     * Key that groups this test's labels; the saved JSON file holds them as one object under this
     * key.
     */
    private static final String MOD = "fw_probe_mod";

    @Test
    void aModsLabelsGoIntoTheSaveAndComeBackOnLoad() throws Exception {
        // Keeps the plugin that inNewGame() returns, so the test can call afterGameSave() the way
        // the game does after a save.
        BaseModPlugin plugin = StandInGame.inNewGame();
        SaveUtils.save(MOD, "gold", 42);
        SaveUtils.save(MOD, "name", "Ada");
        SaveUtils.save(MOD, "gone", true);
        // A removed label must be absent after the round trip, so loading it answers null.
        SaveUtils.remove(MOD, "gone");
        plugin.afterGameSave();
        // Dropping MOD from SAVE_PENDING before loadWithGame() means the values checked next are
        // not just the ones still held from the save calls.
        SaveUtils.SAVE_PENDING.remove(MOD);
        assertTrue(SaveUtils.loadWithGame());
        assertEquals(42, SaveUtils.load(MOD, "gold"));
        assertEquals("Ada", SaveUtils.load(MOD, "name"));
        assertNull(SaveUtils.load(MOD, "gone"));
        // The file name is FW_SAVE_FILE_NAME, then the player's name, then JSON, so each player
        // character gets its own file.
        String file = SaveUtils.FW_SAVE_FILE_NAME + Global.getSector().getPlayerPerson().getNameString() + SaveUtils.JSON;
        // Parses the written file directly, to confirm that gold reached the disk and is not only
        // held in memory.
        assertEquals(42, new JSONObject(Global.getSettings().readTextFileFromCommon(file)).getJSONObject(MOD).getInt("gold"));
        // Clears the pending entry again so nothing from this test carries over to another.
        SaveUtils.SAVE_PENDING.remove(MOD);

        SaveUtils.saveInMemory("$fw_probe", 7);
        assertEquals(7, SaveUtils.loadInMemory("$fw_probe"));
    }

    @Test
    void namedFilesAreWrittenAndReadAtOnce() throws Exception {
        // This test uses only Global.getSettings() and needs no new game.
        StandInGame.started();
        String file = "fw_probe_now.json";
        // Writes an empty JSON object first, so the file exists and parses before saveNow adds
        // labels to it.
        Global.getSettings().writeTextFileToCommon(file, "{}");
        SaveUtils.saveNow(file, "a", 1);
        SaveUtils.saveNow(file, "b", "two");
        assertEquals(1, SaveUtils.loadNow(file, "a"));
        assertEquals("two", SaveUtils.loadNow(file, "b"));
        // A missing file answers null; a missing label or a broken file throws.
        assertNull(SaveUtils.loadNow("fw_probe_no_such_file.json", "a"));
        // A missing label throws a RuntimeException whose cause is the JSONException.
        assertInstanceOf(JSONException.class, assertThrows(RuntimeException.class, () -> SaveUtils.loadNow(file, "c")).getCause());
        Global.getSettings().writeTextFileToCommon(file, "{broken");
        // After the file is overwritten with text that does not parse, saving also fails, with a
        // JSONException as the cause.
        assertInstanceOf(JSONException.class, assertThrows(RuntimeException.class, () -> SaveUtils.saveNow(file, "a", 1)).getCause());
        // Deletes the file from the common folder so a later run starts without it.
        new File(Launcher.COMMON_FOLDER, file).delete();
    }

    @Test
    void jsonValuesBecomeListsColoursAndVectors() throws Exception {
        // Holds a number, a numeric string and a number; all three must become floats, while a
        // non-numeric string throws.
        JSONArray numbers = new JSONArray("[1, \"2.5\", 3]");
        assertEquals(List.of(1f, 2.5f, 3f), JSONUtils.jsonArrayToListFloat(numbers));
        assertArrayEquals(new float[]{1f, 2.5f, 3f}, JSONUtils.jsonArrayToArrayFloat(numbers));
        assertArrayEquals(new String[]{"a", "b"}, JSONUtils.jsonArrayToArrayString(new JSONArray("[\"a\", \"b\"]")));
        // A null array gives an empty list, not an exception.
        assertTrue(JSONUtils.jsonArrayToListString(null).isEmpty());
        assertThrows(JSONException.class, () -> JSONUtils.jsonArrayToListFloat(new JSONArray("[\"abc\"]")));

        assertEquals(new Color(0, 128, 255), JSONUtils.jsonArrayToColor(new JSONArray("[0, 128, 255]")));
        assertEquals(new Color(0, 128, 255, 64), JSONUtils.jsonArrayToColor(new JSONArray("[0, 128, 255, 64]")));
        // Null gives white, and an array of length 2 gives fully transparent black.
        assertEquals(Color.WHITE, JSONUtils.jsonArrayToColor(null));
        assertEquals(new Color(0, 0, 0, 0), JSONUtils.jsonArrayToColor(new JSONArray("[1, 2]")));
        // arrayToColor3 uses only the first three entries, so the trailing 10 is not taken as
        // alpha.
        assertEquals(new Color(255, 0, 0), JSONUtils.arrayToColor3(new int[]{255, 0, 0, 10}));
        assertEquals(new Color(0, 0, 0, 0), JSONUtils.arrayToColor(new int[]{1, 2, 3}));
        // Extra entries are ignored, but too few entries throw.
        assertEquals(new Vector2f(1, 2), JSONUtils.jsonArrayToVector2f(new JSONArray("[1, 2, 9]")));
        assertEquals(new Vector3f(1, 2, 3), JSONUtils.jsonArrayToVector3f(new JSONArray("[1, 2, 3]")));
        assertThrows(JSONException.class, () -> JSONUtils.jsonArrayToVector2f(new JSONArray("[1]")));
    }

    @Test
    void stringValuesFallBackToDefaultsAndFillBattleSettings() throws Exception {
        // Every value is a string, which is what the optString readers convert.
        JSONObject row = new JSONObject("{\"n\": \"5\", \"d\": \"2.5\", \"b\": \"TRUE\", \"empty\": \"\", \"bad\": \"1.5\"}");
        assertEquals(5, JSONUtils.optStringInt(row, "n"));
        // An empty string falls back to the given default of 9.
        assertEquals(9, JSONUtils.optStringInt(row, "empty", 9));
        assertEquals(2.5, JSONUtils.optStringDouble(row, "d"));
        assertTrue(JSONUtils.optStringBoolean(row, "b"));
        assertTrue(JSONUtils.optStringBoolean(row, "missing", true));
        assertEquals("x", JSONUtils.optString(row, "empty", "x"));
        // "1.5" is not an integer, so the int reader throws NumberFormatException instead of
        // rounding.
        assertThrows(NumberFormatException.class, () -> JSONUtils.optStringInt(row, "bad"));

        BattleCreationContext context = new BattleCreationContext();
        // Set beforehand so the last check can show that keys missing from the JSON leave the
        // context's fields as they were.
        context.setStandoffRange(1000);
        // fightToTheLast is given as the string "true" and must still set the boolean.
        JSONUtils.loadContextFromJson(new JSONObject("{\"initialStepSize\": 2, \"playerCommandPoints\": 4, \"aiRetreatAllowed\": false, \"fightToTheLast\": \"true\"}"), context);
        // A null object must leave the context unchanged rather than throw.
        JSONUtils.loadContextFromJson(null, context);
        assertEquals(2f, context.getInitialStepSize());
        assertEquals(4, context.getPlayerCommandPoints());
        assertFalse(context.aiRetreatAllowed);
        assertTrue(context.fightToTheLast);
        assertEquals(1000f, context.getStandoffRange());
    }
}
