/*
 * Part of the stand-in for the game: an entry on the intel screen.
 */
package com.fs.starfarer.api.campaign.comm;

public interface IntelInfoPlugin {
    enum ListInfoMode {
        IN_DESC
    }
}
