/*
 * Callback that receives a system's definer through init.
 */
package fw.lib.world.systems;

public interface FWSystemPlugin {
    void init(FWSystemDefiner definer);
}
