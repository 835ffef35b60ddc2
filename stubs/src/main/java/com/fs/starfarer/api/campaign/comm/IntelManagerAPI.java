/*
 * Part of the stand-in for the game: the sector's list of intel entries.
 */
package com.fs.starfarer.api.campaign.comm;

import com.fs.starfarer.api.campaign.TextPanelAPI;
import java.util.List;

public interface IntelManagerAPI {
    void addIntel(IntelInfoPlugin intel, boolean forceNoMessage);

    void addIntel(IntelInfoPlugin intel, boolean forceNoMessage, TextPanelAPI textPanel);

    void removeIntel(IntelInfoPlugin intel);

    List<IntelInfoPlugin> getIntel(Class<?> intelClass);
}
