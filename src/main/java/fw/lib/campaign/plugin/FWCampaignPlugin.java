/*
 * An empty campaign plugin that keeps all the default behavior of BaseCampaignPlugin.
 */
package fw.lib.campaign.plugin;

import com.fs.starfarer.api.campaign.BaseCampaignPlugin;

public class FWCampaignPlugin extends BaseCampaignPlugin {
}
