/*
 * Part of the stand-in for the game: a custom entity (station, wreck, marker, ...) in a location. It
 * keeps its type, whether it is discoverable, the parameters it was made with and its plugin.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.CustomCampaignEntityAPI;

public class CustomCampaignEntity extends BaseCampaignEntity implements CustomCampaignEntityAPI {
    private final String customEntityType;
    private final Object pluginParams;
    private boolean discoverable;

    public CustomCampaignEntity(String id, String name, String customEntityType, Object pluginParams) {
        super(id, name);
        this.customEntityType = customEntityType;
        this.pluginParams = pluginParams;
    }

    public String getCustomEntityType() {
        return customEntityType;
    }

    public Object getPluginParams() {
        return pluginParams;
    }

    public boolean isDiscoverable() {
        return discoverable;
    }

    @Override
    public void setDiscoverable(boolean discoverable) {
        this.discoverable = discoverable;
    }
}
