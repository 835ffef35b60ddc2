/*
 * Part of the stand-in for the game: the salvage special that points to something elsewhere.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special;

import com.fs.starfarer.api.campaign.SectorEntityToken;

public class BreadcrumbSpecial {
    public static String getLocatedString(SectorEntityToken entity) {
        return null;
    }
}
