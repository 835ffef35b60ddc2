/*
 * Maps the sex codes MALE, FEMALE and NONE, and their plural forms, to Chinese pronoun strings for
 * text and to a FullName.Gender.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.characters.FullName;

public class Sex {
    public static final String NAN = "他";
    public static final String NV = "她";
    public static final String TA = "它";

    public static final String NAN_MEN = "他们";
    public static final String NV_MEN = "她们";
    public static final String TA_MEN = "它们";

    /**
     * Each code has its own constant, and the plural codes use the _MEN forms. Any other code
     * returns a visible error string instead of throwing.
     */
    public static String getSex(String sex) {
//        MALE, FEMALE, MALES, FEMALES, NONE, NONES
        switch (sex) {
            case "MALE": {
                return NAN;
            }
            case "FEMALE": {
                return NV;
            }
            case "NONE": {
                return TA;
            }
            case "MALES": {
                return NAN_MEN;
            }
            case "FEMALES": {
                return NV_MEN;
            }
            case "NONES": {
                return TA_MEN;
            }
            default: {
                return "（Bug:抱歉，性别出错）";
            }
        }
    }

    /**
     * Plural codes share their singular's gender, and NONE, NONES and unknown codes all give ANY;
     * a null code throws from the switch.
     */
    public static FullName.Gender getPrimaryGender(String sex) {
//        MALE, FEMALE, MALES, FEMALES, NONE, NONES
        switch (sex) {
            case "MALE":
            case "MALES": {
                return FullName.Gender.MALE;
            }
            case "FEMALE":
            case "FEMALES": {
                return FullName.Gender.FEMALE;
            }
            case "NONE":{
                return FullName.Gender.ANY;
            }
            case "NONES":{
                return FullName.Gender.ANY;
            }
            default: {
                return FullName.Gender.ANY;
            }
        }
    }

}
