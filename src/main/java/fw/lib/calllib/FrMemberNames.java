/*
 * Rewrites selected values in the ATTR_NAMES and METHOD_NAMES objects of a loaded config in place,
 * before the name tables read them. It acts only when the game version string equals one exact
 * value and the fr.version system property is set and non-empty; otherwise the config is
 * untouched.
 */
package fw.lib.calllib;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides util method for accommodating Fast Rendering member names.
 */
final class FrMemberNames
{
    private FrMemberNames() {}
    
    static void adapt(JSONObject config, String gameVersion) throws JSONException
    {
        // Both conditions must hold; if either fails, the config passes through unchanged.
        if (!"0.98a-RC8".equals(gameVersion) || !fastRenderingActive())
        {
            return;
        }

        adaptMembers(config.getJSONObject("ATTR_NAMES"));
        adaptMembers(config.getJSONObject("METHOD_NAMES"));
    }

    private static boolean fastRenderingActive()
    {
        // A SecurityException from reading the property is treated the same as an absent property:
        // not active.
        try {
            String fastRenderPropertyVersion = System.getProperty("fr.version");
            return fastRenderPropertyVersion != null && !fastRenderPropertyVersion.isEmpty();
        }
        catch (SecurityException e)
        { }
        return false;
    }
    
    private static void adaptMembers(JSONObject member) throws JSONException
    {
        // Walks every key of the given object, comparing its string value against the fixed list
        // below.
        Iterator keys = member.keys();

        while (keys.hasNext())
        {
            String key = (String)keys.next();
            String value = member.getString(key);

            switch (value)
            {
                case "private.void$interface":
                case "do.private$do":
                case "this.new":
                case "if.for":
                case "do.for":
                case "void.for":
                case "if.new$interface":
                case "String.do":
                case "do.super":
                case "void.this$interface":
                case "void.Object":
                case "private.return$interface":
                case "void.super$interface":
                case "void.return$interface":
                    // Only values matching a listed string have every '.' replaced by '_'; there
                    // is no default branch, so all other values keep their dots.
                    member.put(key, value.replace('.','_'));
            }
        }
    }
}
