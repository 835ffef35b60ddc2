/*
 * Tests the literal color lists of rule command options, which TextUtils reduces to numbers.
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class RuleCMDOptionUtilsTest {

    @Test
    void bracketedListsGiveColors() {
        assertEquals(new Color(255, 128, 0), RuleCMDOptionUtils.getTextColorFromString("[255, 128, 0]"));
        assertEquals(new Color(10, 20, 30, 40), RuleCMDOptionUtils.getTextColorFromString("[ 10,20 , 30, 40 ]"));
        // Five numbers are neither a color nor a color with alpha.
        assertNull(RuleCMDOptionUtils.getTextColorFromString("[1, 2, 3, 4, 5]"));
    }
}
