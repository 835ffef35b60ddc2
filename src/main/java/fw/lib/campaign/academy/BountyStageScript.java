/*
 * Holds a refresh hook that does nothing when called.
 */
package fw.lib.campaign.academy;

public class BountyStageScript {
    @Deprecated
    public static void refreshBounties() {
    }
}
