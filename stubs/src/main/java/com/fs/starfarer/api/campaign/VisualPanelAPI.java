/*
 * Part of the stand-in for the game: the picture area of an interaction dialog.
 */
package com.fs.starfarer.api.campaign;

public interface VisualPanelAPI {
    void removeMapMarkerFromPersonInfo();
}
