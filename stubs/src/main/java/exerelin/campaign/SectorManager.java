/*
 * Part of the stand-in for another mod that LinkageUtils reaches by class name when the mod
 * "nexerelin" is enabled: its sector manager, found through getManager, which tells whether the
 * game was started in its Corvus mode (a flag kept as set).
 */
package exerelin.campaign;

public class SectorManager {
    private static final SectorManager manager = new SectorManager();

    private boolean corvusMode;

    public static SectorManager getManager() {
        return manager;
    }

    public boolean isCorvusMode() {
        return corvusMode;
    }

    public void setCorvusMode(boolean corvusMode) {
        this.corvusMode = corvusMode;
    }
}
