/*
 * Combat plugin base carrying a fixed id, which DisposableCombatPluginManager's id lookups compare
 * with equals.
 */
package fw.lib.combat;

import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;

public class DisposableCombatPlugin extends BaseEveryFrameCombatPlugin {
    private final String id;

    public DisposableCombatPlugin(String id){
        this.id=id;
    }
    public String getId() {
        return id;
    }
}
