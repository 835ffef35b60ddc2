/*
 * Wraps a text sprite object owned by the game and drives it by name through CallUtils, so every
 * method is a looked-up call on the wrapped object rather than a direct one. The signatures passed
 * to CallNames.method give the return type first and then the parameter types, as JVM internal
 * names.
 */
package fw.lib.shader;

import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;
import fw.lib.calllib.MethodNames;

import java.awt.Color;

/**
 * 文本精灵，对游戏内部文本精灵对象的引用。
 */
public class TextSprite {
    private final Object textObj;

    public TextSprite(String text, String font) {
        // Built through the constructor that takes two Strings; the wrapped object is never
        // replaced afterwards.
        this.textObj = CallUtils.newInstance(CallNames.OS,CallNames.method("V","java/lang/String","java/lang/String"),text, font);
    }

    public TextSprite(String text, String font, Color color) {
        // The colour is applied as a separate call after construction.
        this(text, font);
        setColor(color);
    }

    public void render() {
        CallUtils.callMethod(this.textObj, MethodNames.OS_RENDER);
    }

    public String getText() {
        return (String) CallUtils.callMethod(this.textObj, MethodNames.OS_GET_TEXT,CallNames.method("java/lang/String"));
    }

    public void setText(String text) {
        CallUtils.callMethod(this.textObj, MethodNames.OS_SET_TEXT,CallNames.method("V","java/lang/String"), text);
    }

    public Color getColor() {
        return (Color) CallUtils.callMethod(this.textObj, MethodNames.OS_GET_COLOR,CallNames.method("java/awt/Color"));
    }

    public void setColor(Color color) {
        CallUtils.callMethod(this.textObj, MethodNames.OS_SET_COLOR,CallNames.method("V","java/awt/Color"), color);
    }

    public void setStroke(boolean stroke) {
        // Z is the JVM descriptor for boolean.
        CallUtils.callMethod(this.textObj, MethodNames.OS_SET_STROKE,CallNames.method("V","Z"), stroke);
    }

    public void setShadow(boolean shadow) {
        CallUtils.callMethod(this.textObj, MethodNames.OS_SET_SHADOW,CallNames.method("V","Z"), shadow);
    }
}
