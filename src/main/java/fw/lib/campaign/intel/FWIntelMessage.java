/*
 * Defines immutable value types for one entry of an intel tooltip: plain or colored paragraphs,
 * paragraphs with highlighted inner strings, and single or grouped images. The base class carries
 * no data and only serves as the common type stored in FWTooltip. Subclasses extend one another to
 * reuse fields, but FWIntel matches exact classes, so each class is its own rendering kind.
 */
package fw.lib.campaign.intel;

import java.awt.Color;

@SuppressWarnings("unused")
public class FWIntelMessage {

    /**
     * A paragraph with only text and top padding, drawn in the default text color.
     */
    public static class Text extends FWIntelMessage {

        protected final String text;
        protected final float opad;

        public Text(
                String text,
                float opad
        ) {
            this.text = text;
            this.opad = opad;
        }

        public String getText() {
            return text;
        }

        public float getOpad() {
            return opad;
        }
    }

    /**
     * Adds one color for the whole paragraph.
     */
    public static class TextWithColor extends Text {

        protected final Color color;

        public TextWithColor(
                String text,
                float opad,
                Color color) {
            super(text, opad);
            this.color = color;
        }

        public Color getColor() {
            return color;
        }
    }

    /**
     * Highlights several inner strings; inners and colors are passed through in parallel to
     * addPara, one color per inner.
     */
    public static class TextWithInner extends Text {
        protected final String[] inners;
        protected final Color[] colors;

        public TextWithInner(
                String text,
                float opad,
                String[] inners,
                Color[] colors) {
            super(text, opad);
            this.inners = inners;
            this.colors = colors;
        }

        public String[] getInners() {
            return inners;
        }

        public Color[] getColors() {
            return colors;
        }
    }

    /**
     * Keeps its own inners array and applies the single innerColor to all of them, while the
     * inherited color covers the rest of the paragraph.
     */
    public static class TextWithColorAndInner extends TextWithColor {
        private final Color innerColor;
        private final String[] inners;

        public TextWithColorAndInner(
                String text,
                float opad,
                Color color,
                String[] inners,
                Color innerColor) {
            super(text, opad, color);
            this.inners = inners;
            this.innerColor = innerColor;
        }

        public String[] getInners() {
            return inners;
        }

        public Color getInnerColor() {
            return innerColor;
        }
    }

    /**
     * An image with no stored width; the renderer stretches it to the panel width.
     */
    public static class SimGraphic extends FWIntelMessage {

        private final String graphicId;
        private final float height;
        private final float opad;

        public SimGraphic(
                String graphicId,
                float height,
                float opad) {
            this.graphicId = graphicId;
            this.height = height;
            this.opad = opad;
        }

        public String getGraphicId() {
            return graphicId;
        }

        public float getHeight() {
            return height;
        }

        public float getOpad() {
            return opad;
        }
    }

    /**
     * A row of images without a stored width; gpad is the gap between images and opad the padding
     * above the row.
     */
    public static class SimGraphicGroup extends FWIntelMessage {

        private final String[] graphicIds;
        private final float height;
        private final float gpad;
        private final float opad;

        public SimGraphicGroup(
                float height,
                float gpad,
                float opad,
                String... graphicIds) {
            this.graphicIds = graphicIds;
            this.height = height;
            this.opad = opad;
            this.gpad = gpad;
        }

        public String[] getGraphicIds() {
            return graphicIds;
        }

        public float getHeight() {
            return height;
        }

        public float getGpad() {
            return gpad;
        }

        public float getOpad() {
            return opad;
        }
    }

    /**
     * Adds a fixed width, so it renders at that size instead of the panel width.
     */
    public static class Graphic extends SimGraphic {

        private final float width;

        public Graphic(
                String graphicId,
                float width,
                float height,
                float opad) {
            super(graphicId, height, opad);
            this.width = width;
        }

        public float getWidth() {
            return width;
        }
    }

    /**
     * The constructor takes height before width, matching the superclass order;
     * FWTooltip.addGraphics swaps its own width-first arguments into this order.
     */
    public static class GraphicGroup extends SimGraphicGroup {

        private final float width;

        public GraphicGroup(
                float height,
                float width,
                float gpad,
                float opad,
                String... graphicIds) {
            super(height, gpad, opad, graphicIds);
            this.width = width;
        }

        public float getWidth() {
            return width;
        }
    }
}
