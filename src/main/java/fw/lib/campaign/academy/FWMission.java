/*
 * Fixed description of a mission: its id, contact, dependency and need lists, and plugin class.
 * The constructor keeps the lists it is given, and the getters return copies, so callers cannot
 * change the stored lists through the getters.
 */
package fw.lib.campaign.academy;

import java.util.ArrayList;
import java.util.List;

public class FWMission {

    private final String id;
    private final String contactor;
    private final List<String> dependencies;
    private final List<String> needs;

    private final Class<FWMissionPlugin> plugin;

    public FWMission(String id, String contactor, List<String> dependencies, List<String> needs, Class<FWMissionPlugin> plugin) {
        this.id = id;
        this.contactor = contactor;
        this.dependencies = dependencies;
        this.needs = needs;
        this.plugin = plugin;
    }

    public String getId() {
        return id;
    }

    public String getContactor() {
        return contactor;
    }

    public List<String> getDependencies() {
        return new ArrayList<>(dependencies);
    }

    public List<String> getNeeds() {
        return new ArrayList<>(needs);
    }

    public Class<FWMissionPlugin> getPlugin() {
        return plugin;
    }
}
