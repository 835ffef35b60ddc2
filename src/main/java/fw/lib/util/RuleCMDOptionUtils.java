/*
 * Turns a color name from rule command options into a java.awt.Color. Fixed keywords are tried
 * first, then faction UI colors, then literal RGB or RGBA lists in brackets. Input that matches
 * none of these gives null rather than an error.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class RuleCMDOptionUtils {
    public static Color getTextColorFromString(String colorName) {
        Color color = null;
        // Keywords are matched case-sensitively. A null name throws from this switch, so callers
        // must pass a non-null string.
        switch (colorName) {
            case "text":
                color = Misc.getTextColor();
                break;
            case "ballistic":
                color = Misc.getBallisticMountColor();
                break;
            case "energy":
                color = Misc.getEnergyMountColor();
                break;
            case "missile":
                color = Misc.getMissileMountColor();
                break;
            case "hybrid":
                color = Misc.MOUNT_HYBRID;
                break;
            case "composite":
                color = Misc.MOUNT_COMPOSITE;
                break;
            case "synergy":
                color = Misc.MOUNT_SYNERGY;
                break;
            case "universal":
                color = Misc.MOUNT_UNIVERSAL;
                break;
            case "negative":
                color = Misc.getNegativeHighlightColor();
                break;
            case "highlight":
                color = Misc.getHighlightColor();
                break;
            case "gray":
                color = Misc.getGrayColor();
                break;
            case "red":
                color = GraphicUtils.COLOR_RED;
                break;
            case "orange":
                color = GraphicUtils.COLOR_ORANGE;
                break;
            case "yellow":
                color = GraphicUtils.COLOR_YELLOW;
                break;
            case "green":
                color = GraphicUtils.COLOR_GREEN;
                break;
            case "cyan":
                color = GraphicUtils.COLOR_CYAN;
                break;
            case "blue":
                color = GraphicUtils.COLOR_BLUE;
                break;
            case "purple":
                color = GraphicUtils.COLOR_PURPLE;
                break;
            case "white":
                color = GraphicUtils.COLOR_WHITE;
                break;
            case "black":
                color = GraphicUtils.COLOR_BLACK;
                break;
        }
        // Only names that no keyword matched reach this point.
        if (color == null) {
            if (colorName.startsWith("faction")) {
                // Expects faction-<id> or faction-<id>-<part>, and the id must follow the first
                // dash. For example, "faction-abc-dark" gives that faction's dark UI color and
                // "faction-abc" its main color. An unknown part or faction id gives null.
                final String[] params = colorName.split("-");
                final String factionId = params[1];
                final FactionSpecAPI factionSpec = Global.getSettings().getFactionSpec(factionId);
                if (factionSpec == null) return null;
                if (params.length >= 3) {
                    final String part = params[2];
                    switch (part) {
                        case "base":
                            color = factionSpec.getBaseUIColor();
                            break;
                        case "secondary":
                            color = factionSpec.getSecondaryUIColor();
                            break;
                        case "dark":
                            color = factionSpec.getDarkUIColor();
                            break;
                        case "bright":
                            color = factionSpec.getBrightUIColor();
                            break;
                        case "grid":
                            color = factionSpec.getGridUIColor();
                            break;
                    }
                } else {
                    color = factionSpec.getColor();
                }
            }
            // Once TextUtils reduces the text to comma-separated numbers, three numbers give an
            // opaque color and a fourth is used as alpha. Example: "[255, 128, 0]" gives orange at
            // full alpha. Any other count still parses the first three but returns null.
            // Non-numeric parts throw NumberFormatException, and values outside 0 to 255 make the
            // Color constructor throw.
            if (colorName.startsWith("[")) {
                String newstr = TextUtils.unquote(colorName);
                newstr = TextUtils.removeSpaces(newstr);
                final String[] params = newstr.split(",");
                final int r = Integer.parseInt(params[0]);
                final int g = Integer.parseInt(params[1]);
                final int b = Integer.parseInt(params[2]);
                if (params.length == 3) {
                    color = new Color(r, g, b);
                }
                if (params.length == 4) {
                    final int alpha = Integer.parseInt(params[3]);
                    color = new Color(r, g, b, alpha);
                }
            }
        }
        return color;
    }
}
