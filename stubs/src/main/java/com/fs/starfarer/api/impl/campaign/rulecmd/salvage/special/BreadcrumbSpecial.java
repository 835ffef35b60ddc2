/*
 * Part of the stand-in for the game: the salvage special that points to something elsewhere. The
 * located string of an entity names the location it is in.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.campaign.BaseLocation;

public class BreadcrumbSpecial {
    public static String getLocatedString(SectorEntityToken entity) {
        return ((BaseLocation) entity.getContainingLocation()).getName();
    }
}
