/*
 * Part of the stand-in for the game: the picture area of an interaction dialog. It keeps whether the
 * person info still shows a map marker.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.VisualPanelAPI;

public class VisualPanel implements VisualPanelAPI {
    private boolean mapMarkerInPersonInfo = true;

    @Override
    public void removeMapMarkerFromPersonInfo() {
        mapMarkerInPersonInfo = false;
    }

    public boolean hasMapMarkerInPersonInfo() {
        return mapMarkerInPersonInfo;
    }
}
