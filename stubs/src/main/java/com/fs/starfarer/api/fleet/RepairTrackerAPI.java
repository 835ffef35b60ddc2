/*
 * Part of the stand-in for the game: the combat readiness and mothball state of a fleet member.
 */
package com.fs.starfarer.api.fleet;

public interface RepairTrackerAPI {
    void setCR(float cr);

    float getMaxCR();

    void setMothballed(boolean mothballed);

    void setCrashMothballed(boolean crashMothballed);
}
