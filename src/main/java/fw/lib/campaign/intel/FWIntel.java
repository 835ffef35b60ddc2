/*
 * Builds and renders a customizable intel entry for the intel screen. Static factories make a
 * controller, register the new entry with the sector's intel manager, and optionally give it
 * faction colors, icon, tag and crest graphics. Content lives in the controller's two FWTooltip
 * collections: descriptions feed createSmallDescription and bullets feed addBulletPoints. Each is
 * walked in insertion order and dispatched on the exact message class. Title color, sort string,
 * icons, tags, UI faction and the end delay are all read back from the controller on each call, so
 * changes made after creation still show.
 */
package fw.lib.campaign.intel;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;
import java.util.Set;

@SuppressWarnings("unused")
public class FWIntel extends BaseIntelPlugin {

    /**
     * Holds all display state; every override below reads from it rather than from fields of this
     * class.
     */
    private final FWIntelController controller;

    /**
     * Private so that instances come from the factories, which always register the entry with the
     * intel manager.
     */
    private FWIntel(FWIntelController controller) {
        this.controller = controller;
    }

    /**
     * The end delay is set to 10 days here, replacing the controller's default of 3, so every
     * factory-made entry starts with 10. The entry is registered before any content is added, so
     * callers fill it in afterwards.
     */
    public static FWIntel create() {
        FWIntelController controller = new FWIntelController();
        controller.setDays(10.0F);

        FWIntel intel = new FWIntel(controller);
        Global.getSector().getIntelManager().addIntel(intel, false);
        return intel;
    }

    /**
     * The faction sets the UI faction, icon, title color and an extra tag. The crest goes into the
     * descriptions under logoId at height 128 with 10 padding, rendered at the full tooltip width.
     */
    public static FWIntel createFactionIntel(String logoId, FactionAPI faction) {
        FWIntel intel = create();
        intel.getController().setUIFaction(faction);
        intel.getController().setIcon(faction.getCrest());
        intel.getController().setTitleColor(faction.getBaseUIColor());
        intel.getController().getTags().add(faction.getId());

        intel.getDescriptions().addGraphic(logoId, faction.getCrest(), 128, 10);
        return intel;
    }

    /**
     * Colors, icon and tag come only from faction1. faction2 appears only as the second crest in
     * the group stored under logoId.
     */
    public static FWIntel createTwoFactionIntel(
            String logoId, FactionAPI faction1, FactionAPI faction2) {
        FWIntel intel = create();
        intel.getController().setUIFaction(faction1);
        intel.getController().setIcon(faction1.getCrest());
        intel.getController().setTitleColor(faction1.getBaseUIColor());
        intel.getController().getTags().add(faction1.getId());

        intel.getDescriptions().addCrests(logoId, faction1.getCrest(), faction2.getCrest());
        return intel;
    }

    /**
     * Resolves the id through the sector, then delegates to the FactionAPI overload.
     */
    public static FWIntel createFactionIntel(String logoId, String factionId) {
        FactionAPI faction = Global.getSector().getFaction(factionId);
        return createFactionIntel(logoId, faction);
    }

    public static FWIntel createTwoFactionIntel(
            String logoId, String faction1Id, String faction2Id) {
        FactionAPI faction1 = Global.getSector().getFaction(faction1Id);
        FactionAPI faction2 = Global.getSector().getFaction(faction2Id);
        return createTwoFactionIntel(logoId, faction1, faction2);
    }

    /**
     * Sets no faction styling, so the controller's defaults (player faction, text color, null
     * icon) stay in effect.
     */
    public static FWIntel createCrestIntel(String logoId, String portraitSpriteId) {
        FWIntel intel = create();
        intel.getDescriptions().addCrest(logoId, portraitSpriteId);
        return intel;
    }

    /**
     * Call this after filling in the descriptions and bullets, so that the update sent through
     * BaseIntelPlugin carries the finished content.
     */
    public void show() {
        sendUpdateIfPlayerHasIntel(null, false);
    }

    public FWIntelController getController() {
        return controller;
    }

    public FWTooltip getDescriptions() {
        return getController().getDescriptions();
    }

    public FWTooltip getBullets() {
        return getController().getBullets();
    }

    /**
     * Each message is matched with getClass() ==, not instanceof, so a subclass such as
     * TextWithColor runs only its own branch and never also renders as plain Text. The simple
     * graphic kinds take the panel width passed in here, while Graphic and GraphicGroup use their
     * own stored width.
     */
    public void createSmallDescription(TooltipMakerAPI info, final float width, float height) {
        for (FWIntelMessage message : controller.getDescriptions().getMessagesCopy()) {
            if (message.getClass() == FWIntelMessage.Text.class) {
                FWIntelMessage.Text text = (FWIntelMessage.Text) message;
                info.addPara(text.getText(), text.getOpad());
            }

            if (message.getClass() == FWIntelMessage.TextWithColor.class) {
                FWIntelMessage.TextWithColor text = (FWIntelMessage.TextWithColor) message;
                info.addPara(text.getText(), text.getOpad(), text.getColor());
            }

            if (message.getClass() == FWIntelMessage.TextWithInner.class) {
                FWIntelMessage.TextWithInner text = (FWIntelMessage.TextWithInner) message;
                info.addPara(text.getText(), text.getOpad(), text.getColors(), text.getInners());
            }

            if (message.getClass() == FWIntelMessage.TextWithColorAndInner.class) {
                FWIntelMessage.TextWithColorAndInner text =
                        (FWIntelMessage.TextWithColorAndInner) message;
                info.addPara(
                        text.getText(), text.getOpad(), text.getColor(), text.getInnerColor(),
                        text.getInners());
            }

            if (message.getClass() == FWIntelMessage.SimGraphic.class) {
                FWIntelMessage.SimGraphic graphic = (FWIntelMessage.SimGraphic) message;
                info.addImage(graphic.getGraphicId(), width, graphic.getHeight(), graphic.getOpad());
            }

            if (message.getClass() == FWIntelMessage.Graphic.class) {
                FWIntelMessage.Graphic graphic = (FWIntelMessage.Graphic) message;
                info.addImage(
                        graphic.getGraphicId(), graphic.getWidth(), graphic.getHeight(),
                        graphic.getOpad());
            }

            if (message.getClass() == FWIntelMessage.SimGraphicGroup.class) {
                FWIntelMessage.SimGraphicGroup graphic =
                        (FWIntelMessage.SimGraphicGroup) message;
                info.addImages(
                        width, graphic.getHeight(), graphic.getOpad(), graphic.getGpad(),
                        graphic.getGraphicIds());
            }

            if (message.getClass() == FWIntelMessage.GraphicGroup.class) {
                FWIntelMessage.GraphicGroup graphic = (FWIntelMessage.GraphicGroup) message;
                info.addImages(
                        graphic.getWidth(), graphic.getHeight(), graphic.getOpad(),
                        graphic.getGpad(), graphic.getGraphicIds());
            }
        }
    }

    /**
     * Uses the same exact-class dispatch as the description. SimGraphic and SimGraphicGroup have
     * no branch here, so those entries produce nothing in the bullet list.
     */
    @Override
    protected void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        for (FWIntelMessage message : controller.getBullets().getMessagesCopy()) {
            if (message.getClass() == FWIntelMessage.Text.class) {
                FWIntelMessage.Text text = (FWIntelMessage.Text) message;
                info.addPara(text.getText(), text.getOpad());
            }

            if (message.getClass() == FWIntelMessage.TextWithColor.class) {
                FWIntelMessage.TextWithColor text = (FWIntelMessage.TextWithColor) message;
                info.addPara(text.getText(), text.getOpad(), text.getColor());
            }

            if (message.getClass() == FWIntelMessage.TextWithInner.class) {
                FWIntelMessage.TextWithInner text = (FWIntelMessage.TextWithInner) message;
                info.addPara(text.getText(), text.getOpad(), text.getColors(), text.getInners());
            }

            if (message.getClass() == FWIntelMessage.TextWithColorAndInner.class) {
                FWIntelMessage.TextWithColorAndInner text =
                        (FWIntelMessage.TextWithColorAndInner) message;
                info.addPara(
                        text.getText(), text.getOpad(), text.getColor(), text.getInnerColor(),
                        text.getInners());
            }

            if (message.getClass() == FWIntelMessage.Graphic.class) {
                FWIntelMessage.Graphic graphic = (FWIntelMessage.Graphic) message;
                info.addImage(
                        graphic.getGraphicId(), graphic.getWidth(), graphic.getHeight(),
                        graphic.getOpad());
            }

            if (message.getClass() == FWIntelMessage.GraphicGroup.class) {
                FWIntelMessage.GraphicGroup graphic = (FWIntelMessage.GraphicGroup) message;
                info.addImages(
                        graphic.getWidth(), graphic.getHeight(), graphic.getOpad(),
                        graphic.getGpad(), graphic.getGraphicIds());
            }
        }

        // Resets the indentation that BaseIntelPlugin may apply to bullet text, so later content
        // starts flush.
        unindent(info);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        // The heading shown in the list is the controller's smallDescription, not its title. The
        // title is used only for sorting.
        info.addPara(getSmallDescriptionTitle(), getTitleColor(mode), 0);
        addBulletPoints(info, mode);
    }

    @Override
    public Color getTitleColor(IntelInfoPlugin.ListInfoMode mode) {
        return controller.getTitleColor();
    }

    @Override
    public String getSortString() {
        return controller.getTitle();
    }

    @Override
    public String getSmallDescriptionTitle() {
        return controller.getSmallDescription();
    }

    @Override
    public String getIcon() {
        return controller.getIcon();
    }

    @Override
    public String getImportantIcon() {
        return controller.getImportantIcon();
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // Adds the controller's tags to the tags from the base class, such as faction tags added
        // by the factories.
        Set<String> tags = super.getIntelTags(map);
        tags.addAll(controller.getTags());
        return tags;
    }

    @Override
    public FactionAPI getFactionForUIColors() {
        return controller.getUIFaction();
    }

    @Override
    public void endAfterDelay() {
        endAfterDelay(getController().getDays());
    }
}
