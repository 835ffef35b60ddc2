/*
 * Ordered, id-keyed collection of FWIntelMessage entries that makes up one section of an intel
 * entry. Each add method builds the matching message type and stores it under an id. An existing
 * id is replaced in its original position, because LinkedHashMap keeps first-insertion order.
 * FWIntel iterates the values to render them, so ids allow later edits or removal without
 * rebuilding the section.
 */
package fw.lib.campaign.intel;

import java.awt.Color;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class FWTooltip {

    private final Map<String, FWIntelMessage> messages = new LinkedHashMap<>();

    public void addPara(String id, String text) {
        // Defaults the top padding to 10.
        FWIntelMessage.Text message = new FWIntelMessage.Text(text, 10);
        messages.put(id, message);
    }

    public void addPara(String id, String text, float opad) {
        FWIntelMessage.Text message = new FWIntelMessage.Text(text, opad);
        messages.put(id, message);
    }

    public void addPara(String id, String text, float opad, Color color) {
        FWIntelMessage.TextWithColor message =
                new FWIntelMessage.TextWithColor(text, opad, color);
        messages.put(id, message);
    }

    public void addPara(String id, String text, float opad, String[] inners, Color[] colors) {
        FWIntelMessage.TextWithInner message =
                new FWIntelMessage.TextWithInner(text, opad, inners, colors);
        messages.put(id, message);
    }

    public void addPara(
            String id, String text, float opad, Color color, Color innerColor, String[] inners) {
        FWIntelMessage.TextWithColorAndInner message =
                new FWIntelMessage.TextWithColorAndInner(text, opad, color, inners, innerColor);
        messages.put(id, message);
    }

    public void addGraphic(String id, String graphicId, float height, float opad) {
        FWIntelMessage.SimGraphic message = new FWIntelMessage.SimGraphic(graphicId, height, opad);
        messages.put(id, message);
    }

    public void addGraphic(String id, String graphicId, float width, float height, float opad) {
        FWIntelMessage.Graphic message = new FWIntelMessage.Graphic(graphicId, width, height, opad);
        messages.put(id, message);
    }

    public void addGraphics(String id, float height, float gpad, float opad, String... graphicIds) {
        FWIntelMessage.SimGraphicGroup message =
                new FWIntelMessage.SimGraphicGroup(height, gpad, opad, graphicIds);
        messages.put(id, message);
    }

    public void addGraphics(
            String id, float width, float height, float gpad, float opad, String... graphicIds) {
        FWIntelMessage.GraphicGroup message =
                new FWIntelMessage.GraphicGroup(height, width, gpad, opad, graphicIds);
        messages.put(id, message);
    }

    public void addCrest(String id, String graphicId) {
        // Stored as a SimGraphic at height 128 with padding 10, so it spans the full panel width.
        addGraphic(id, graphicId, 128, 10);
    }

    public void addCrests(String id, String... graphicIds) {
        // Stored as a SimGraphicGroup with height 128, a 10 gap between crests and 10 top padding.
        addGraphics(id, 128, 10, 10, graphicIds);
    }

    public Collection<FWIntelMessage> getMessagesCopy() {
        // Returns the map's values view, in insertion order.
        return messages.values();
    }

    public void removeMessage(String id) {
        messages.remove(id);
    }

    public FWIntelMessage getMessage(String id) {
        return messages.get(id);
    }

    /**
     * Every Text subclass returns its paragraph text. Any other message is cast to SimGraphic,
     * which includes Graphic, and returns its graphic id.
     */
    public String getText(String id) {
        FWIntelMessage message = getMessage(id);
        return message instanceof FWIntelMessage.Text ? ((FWIntelMessage.Text) message).getText()
                : ((FWIntelMessage.SimGraphic) message).getGraphicId();
    }
}
