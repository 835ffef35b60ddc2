/*
 * Tests the JNI descriptors that CallNames builds and the name tables that AttrNames and
 * MethodNames fill from a config object. The game's own names are loaded back afterwards.
 */
package fw.lib.calllib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.fs.starfarer.api.Global;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CallNamesTest {

    /** The made-up names would break every later test that reaches the game by name. */
    @AfterEach
    void reloadGameNames() {
        if (Global.getSettings() != null) CallUtils.loadNamesFromJSON(Global.getSettings().getGameVersion());
    }

    @Test
    void buildsMethodSignaturesAndConvertsClassNames() {
        assertEquals("(I[Ljava/lang/String;)V", CallNames.method(CallNames.VOID, CallNames.INT, CallNames.PREFIX_ARRAY, CallNames.STRING));
        assertEquals("()Ljava/util/List;", CallNames.method(CallNames.LIST));
        // A keyword is not a descriptor code until it is converted.
        assertEquals("Lint;", CallNames.type("int"));
        assertEquals("[I", CallNames.type(CallNames.convertClassName("int"), true));
        assertEquals("java/util/List", CallNames.getJNIClassName(java.util.List.class));
        assertEquals("java.util.List", CallNames.restoreClassName("java/util/List"));
        assertEquals("boolean", CallNames.restoreClassName("Z"));
    }

    /** Every public static String of the table, keyed by its own name. */
    private static JSONObject tableFor(Class<?> table) throws JSONException {
        JSONObject config = new JSONObject();
        for (Field field : table.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                config.put(field.getName(), "name_of_" + field.getName());
            }
        }
        return config;
    }

    @Test
    void attrAndMethodNamesAreFilledFromTheirTables() throws JSONException {
        AttrNames.loadFromJSON(tableFor(AttrNames.class));
        MethodNames.loadFromJSON(tableFor(MethodNames.class));
        assertEquals("name_of_SHIP_SYSTEM_SPEC_AI_SCRIPT_NAME", AttrNames.SHIP_SYSTEM_SPEC_AI_SCRIPT_NAME);
        assertEquals("name_of_TEXTURE_FACTORY_ADD_TEXTURE", MethodNames.TEXTURE_FACTORY_ADD_TEXTURE);

        JSONObject missing = tableFor(MethodNames.class);
        missing.remove("OS_RENDER");
        assertThrows(JSONException.class, () -> MethodNames.loadFromJSON(missing));
    }
}
