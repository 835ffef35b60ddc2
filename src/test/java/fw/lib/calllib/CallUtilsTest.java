/*
 * Tests the native bridge (jars/libfwlib-callutils.so, built from src/main/c) through CallUtils on
 * the stand-in game's classes: calls with unboxed arguments and boxed results, private fields,
 * static members, construction, the has* checks and isInstanceOf, a missing member or class and a
 * wrong signature (reported as reflection reports them), and an exception thrown by the called
 * code.
 */
package fw.lib.calllib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.launcher.ModManager;
import com.fs.starfarer.loading.Settings;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Classes are named in JNI form, with slashes and "$" for a nested class. The native library is
 * loaded once for the class, before any test calls into it.
 */
class CallUtilsTest {
    private static final String STAT = "com/fs/starfarer/api/combat/MutableStat";
    private static final String MOD_SPEC = "com/fs/starfarer/launcher/ModManager$ModSpec";

    @BeforeAll
    static void loadLibrary() {
        // System.load needs an absolute path, so the relative library path is resolved against the
        // working directory.
        System.load(new File(CallUtils.LIBRARY_PATH).getAbsolutePath());
    }

    @Test
    void callsMethodsWithBoxedArgumentsAndResults() {
        // Builds the object through its no-argument constructor, named by the "()V" descriptor.
        MutableStat stat = (MutableStat) CallUtils.newInstance(STAT, "()V");
        CallUtils.callMethod(stat, "setBaseValue", "(F)V", 10f);
        // An Integer argument is unboxed as the float the signature asks for.
        assertNull(CallUtils.callMethod(stat, "modifyFlat", "(Ljava/lang/String;F)V", "a", 5));
        assertEquals(15f, CallUtils.callMethod(stat, "getModifiedValue", "()F"));
        // Reading the value directly shows the native calls changed the same object.
        assertEquals(15f, stat.getModifiedValue());
    }

    @Test
    void readsAndWritesPrivateAndStaticFields() {
        // newInstance2 takes a Class where newInstance takes a name; the private path field is
        // then read and written by name and descriptor.
        Object spec = CallUtils.newInstance2(ModManager.ModSpec.class, "(Ljava/lang/String;Ljava/lang/String;)V", "id", "some/path");
        assertEquals("some/path", CallUtils.getField(spec, "path", "Ljava/lang/String;"));
        CallUtils.setField(spec, "path", "Ljava/lang/String;", "other");
        assertEquals("other", ((ModManager.ModSpec) spec).getPath());

        // getStaticField takes a class name and getStaticField2 a Class; both read the same static
        // value.
        assertEquals(Settings.GAME_VERSION, CallUtils.getStaticField("com/fs/starfarer/loading/Settings", "GAME_VERSION", "Ljava/lang/String;"));
        assertEquals(Settings.GAME_VERSION, CallUtils.getStaticField2(Settings.class, "GAME_VERSION", "Ljava/lang/String;"));
        assertEquals(ModManager.getInstance(), CallUtils.callStaticMethod("com/fs/starfarer/launcher/ModManager", "getInstance", "()Lcom/fs/starfarer/launcher/ModManager;"));
    }

    @Test
    void checksMembersAndTypes() {
        Object spec = new ModManager.ModSpec("id", "path");
        assertTrue(CallUtils.hasMethod(spec, "getPath", "()Ljava/lang/String;"));
        // The name exists but the return type differs, so the descriptor must match in full.
        assertFalse(CallUtils.hasMethod(spec, "getPath", "()I"));
        assertFalse(CallUtils.hasField(spec, "missing", "Ljava/lang/String;"));
        assertTrue(CallUtils.hasStaticMethod2(ModManager.class, "getInstance", "()Lcom/fs/starfarer/launcher/ModManager;"));
        // A missing class gives false here rather than an exception.
        assertFalse(CallUtils.hasStaticField("com/fs/starfarer/NoSuchClass", "x", "I"));
        assertTrue(CallUtils.isInstanceOf(spec, "com/fs/starfarer/api/ModSpecAPI"));
        assertFalse(CallUtils.isInstanceOf(spec, STAT));
        // isInstanceOf also accepts a Class and checks it against the interface.
        assertTrue(CallUtils.isInstanceOf(ModManager.ModSpec.class, "com/fs/starfarer/api/ModSpecAPI"));
        // The checks leave nothing pending: the next call works as usual.
        assertEquals("path", CallUtils.callMethod(spec, "getPath", "()Ljava/lang/String;"));
    }

    @Test
    void failuresReachTheCaller() {
        Object spec = new ModManager.ModSpec("id", "path");
        // A missing member or class is reported with the exception that reflection would throw.
        assertThrows(NoSuchMethodException.class, () -> CallUtils.callMethod(spec, "getPath", "()I"));
        assertThrows(NoSuchFieldException.class, () -> CallUtils.getField(spec, "missing", "I"));
        assertThrows(ClassNotFoundException.class, () -> CallUtils.newInstance("com/fs/starfarer/NoSuchClass"));
        // A String cannot stand in for the float the signature asks for, so the call fails with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> CallUtils.callMethod(new MutableStat(), "setBaseValue", "(F)V", "ten"));
        // The settings are built on folders that do not exist, so find throws, and the
        // FileNotFoundException reaches the caller as itself.
        Settings settings = new Settings(new File("no-core"), new File("no-common"));
        assertThrows(FileNotFoundException.class, () -> CallUtils.callMethod(settings, "find", "(Ljava/lang/String;)Ljava/io/File;", "missing.json"));
    }
}
