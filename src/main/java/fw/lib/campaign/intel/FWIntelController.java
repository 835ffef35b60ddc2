/*
 * Holds the mutable state behind one FWIntel: two ordered message collections, the title and
 * heading text, title color, icons, UI faction, filter tags and the end delay in days. FWIntel
 * reads these on every render, so setters take effect the next time the entry is drawn.
 */
package fw.lib.campaign.intel;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unused")
public class FWIntelController {

    private final FWTooltip descriptions = new FWTooltip();
    private final FWTooltip bullets = new FWTooltip();

    private String title = "";
    private String smallDescription = "";
    private Color titleColor = Misc.getTextColor();
    /**
     * Returned as the important icon unless replaced.
     */
    private String importantIcon = "important_accepted_mission";
    /**
     * Stays null until a faction factory or setIcon supplies a sprite.
     */
    private String icon = null;
    /**
     * Resolved through Global when the controller is built, so the sector must already exist when
     * one is created.
     */
    private FactionAPI uiFaction = Global.getSector().getFaction("player");
    /**
     * Returned live, so callers such as the factories add tags directly to this set.
     */
    private final Set<String> tags = new HashSet<>();
    /**
     * Fallback delay; FWIntel.create overrides it to 10.
     */
    private float days = 3f;

    public FWTooltip getDescriptions() {
        return descriptions;
    }

    public FWTooltip getBullets() {
        return bullets;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmallDescription() {
        return smallDescription;
    }

    public void setSmallDescription(String description) {
        this.smallDescription = description;
    }

    public Color getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(Color color) {
        this.titleColor = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImportantIcon() {
        return importantIcon;
    }

    public void setImportantIcon(String importantIcon) {
        this.importantIcon = importantIcon;
    }

    public FactionAPI getUIFaction() {
        return uiFaction;
    }

    public void setUIFaction(FactionAPI faction) {
        uiFaction = faction;
    }

    public void setUIFaction(String factionId) {
        uiFaction = Global.getSector().getFaction(factionId);
    }

    public float getDays() {
        return days;
    }

    public void setDays(float days) {
        this.days = days;
    }

    public void setNotDisappear() {
        // Passes a fixed very large day count to setDays, which endAfterDelay then uses as its
        // delay.
        setDays(2.1474844E09F);
    }
}
