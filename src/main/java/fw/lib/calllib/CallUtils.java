/*
 * Java-side entry points into a native library that calls methods, reads and writes fields, tests
 * types and creates instances by name plus JNI signature, along with the loader that fills the
 * name tables. Most operations come in three forms: on an object instance, on a class named by a
 * string, and on a Class object (the variants ending in 2). The short overloads supply "()V" for
 * calls with no arguments. The name and signature strings are normally taken from CallNames,
 * AttrNames and MethodNames, so loadNamesFromJSON has to run before those tables are used.
 */
package fw.lib.calllib;

import com.fs.starfarer.api.Global;

import org.json.JSONObject;

public class CallUtils {
    
    public static final String LIBRARY_PATH = "jars/" + System.mapLibraryName("fwlib-callutils");
    
    /*
     * The native methods below are implemented in the "fwlib-callutils" library.
     */
    
    /**
     * Shortcut for <code>callMethod(object, name, "()V")</code>
     */
    public static void callMethod(Object object, String name) {
        // Only fits a method that takes no arguments and returns void, because the signature is
        // fixed to "()V"; the native result is discarded.
        callMethod(object, name, "()V");
    }
    /**
     * Call the method specified in an instance of an object, using JNI.
     * 
     * @return  The return object of the method call.
     */
    public static native Object callMethod(Object object, String name, String signature, Object... args);
    
    
    /**
     * Shortcut for <code>callStaticMethod(target, name, "()V")</code>
     */
    public static void callStaticMethod(String target, String name) {
        // Same fixed "()V" signature as above, for a class named by string; the result is
        // discarded.
        callStaticMethod(target, name, "()V");
    }
    /**
     * Call the method specified in the class specified by target name, using JNI.
     * 
     * @return  The return object of the method call.
     */
    public static native Object callStaticMethod(String target, String name, String signature, Object... args);
    
    
    /**
     * Shortcut for <code>callStaticMethod2(target, name, "()V")</code>
     */
    public static void callStaticMethod2(Class<?> target, String name) {
        // Same fixed "()V" signature, for a class given as a Class object; the result is
        // discarded.
        callStaticMethod2(target, name, "()V");
    }
    /**
     * Call the method specified in the class specified by given class object, using JNI.
     * 
     * @return  The return object of the method call.
     */
    public static native Object callStaticMethod2(Class<?> target, String name, String signature, Object... args);
    
    
    /**
     * Set a object (to an object's field).
     */
    public static native void setField(Object object, String field, String signature, Object value);
    
    
    /**
     * Get a field object (from an object).
     */
    public static native Object getField(Object object, String field, String signature);
    
    
    /**
     * Set a object (to an class's field).
     */
    public static native void setStaticField(String target, String field, String signature, Object value);
    
    
    /**
     * Get a field object (from an class).
     */
    public static native Object getStaticField(String target, String field, String signature);
    
    
    /**
     * Set a object (to an class's field).
     */
    public static native void setStaticField2(Class<?> target, String field, String signature, Object value);
    
    
    /**
     * Get a field object (from an class).
     */
    public static native Object getStaticField2(Class<?> target, String field, String signature);
    
    
    /**
     * Test if the object is an instance of the target specified.
     */
    public static native boolean isInstanceOf(Object object, String target);
    /**
     * Test if the object is an instance of the target specified.
     */
    public static native boolean isInstanceOf(Class<?> object, String target);
    
    
    /**
     * Shortcut for <code>newInstance(target, "()V")</code>
     * @return  A new object of the specified type.
     */
    public static Object newInstance(String target) {
        // "()V" is the JNI signature of a constructor with no parameters, so only a type with such
        // a constructor fits this shortcut.
        return newInstance(target, "()V");
    }
    /**
     * Create new instance of an object of the target type specified, using JNI.
     * 
     * @return  A new object of the specified type.
     */
    public static native Object newInstance(String target, String signature, Object... args);
    
    /**
     * Shortcut for <code>newInstance2(target, "()V")</code>
     * @return  A new object of the specified type.
     */
    public static Object newInstance2(Class<?> target) {
        // Same no-argument constructor signature, for a type given as a Class object.
        return newInstance2(target, "()V");
    }
    /**
     * Create new instance of an object of the target type specified, using JNI.
     * 
     * @return  A new object of the specified type.
     */
    public static native Object newInstance2(Class<?> target, String signature, Object... args);
    
    /**
     * These checks take the same name and signature strings as the corresponding call and field
     * methods, so one signature built with CallNames serves both the check and the access.
     */
    public static native boolean hasMethod(Object object, String name, String signature);
    
    public static native boolean hasStaticMethod(String target, String name, String signature);
    
    public static native boolean hasStaticMethod2(Class<?> target, String name, String signature);
    
    public static native boolean hasField(Object object, String field, String signature);
    
    public static native boolean hasStaticField(String target, String field, String signature);
    
    public static native boolean hasStaticField2(Class<?> target, String field, String signature);
    
    /**
     * Load the names of all methods, attributes, classes and other identifiers that
     * are needed to load the <code>fwlib-callutils</code> library,
     * from a JSON file.
     * <p>
     * The JSON file is found with the name "data/config/FWCallUtilConfig/{@code <gameVersion>}.json".
     * @param gameVersion the game version naming the JSON file
     */
    public static void loadNamesFromJSON(String gameVersion) {
        // Example: gameVersion "X" gives "data/config/FWCallUtilConfig/X.json", loaded through the
        // game's settings loader.
        String filename = "data/config/FWCallUtilConfig/" + gameVersion + ".json";
        try {
            JSONObject config = Global.getSettings().loadJSON(filename);
            // Must run before the three loaders below, because it rewrites values inside the
            // ATTR_NAMES and METHOD_NAMES objects in place; calling it afterwards would leave the
            // tables holding the unrewritten strings.
            FrMemberNames.adapt(config, gameVersion);
            
            // Each table reads its own sub-object; a missing sub-object or key throws
            // JSONException, which is wrapped below.
            CallNames.loadFromJSON(config.getJSONObject("CLASS_NAMES"));
            AttrNames.loadFromJSON(config.getJSONObject("ATTR_NAMES"));
            MethodNames.loadFromJSON(config.getJSONObject("METHOD_NAMES"));
        } catch (Exception ex) {
            // Any failure, whether a missing file or a missing key, becomes an unchecked exception
            // naming the file, with the original as cause; tables loaded before the failure keep
            // their new values.
            throw new RuntimeException("Failed to load {" + filename + "}.", ex);
        }
    }
}
