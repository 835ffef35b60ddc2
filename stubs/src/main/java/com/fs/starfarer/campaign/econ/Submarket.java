/*
 * Part of the stand-in for the game: a submarket of a market (open market, storage, ...): its spec
 * id, the faction it trades for, its cargo and its plugin (the storage submarket's plugin keeps
 * whether the player paid to unlock it).
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.SubmarketSpecAPI;
import com.fs.starfarer.api.impl.campaign.submarkets.StoragePlugin;
import com.fs.starfarer.campaign.Cargo;
import com.fs.starfarer.loading.SpecStore;

public class Submarket implements SubmarketAPI {
    /** The spec id of the storage submarket. */
    public static final String STORAGE = "storage";

    private final String specId;
    private final MarketAPI market;
    private FactionAPI faction;
    private final Cargo cargo = new Cargo();
    private final SubmarketPlugin plugin;

    /** The plugin of a submarket. */
    public static class Plugin implements SubmarketPlugin {
        protected final Submarket submarket;

        public Plugin(Submarket submarket) {
            this.submarket = submarket;
        }

        public Submarket getSubmarket() {
            return submarket;
        }
    }

    /** The plugin of a storage submarket: the player can use it once it is unlocked. */
    public static class Storage extends Plugin implements StoragePlugin {
        private boolean playerPaidToUnlock;

        public Storage(Submarket submarket) {
            super(submarket);
        }

        public boolean isPlayerPaidToUnlock() {
            return playerPaidToUnlock;
        }

        @Override
        public void setPlayerPaidToUnlock(boolean playerPaidToUnlock) {
            this.playerPaidToUnlock = playerPaidToUnlock;
        }
    }

    public Submarket(String specId, MarketAPI market, FactionAPI faction) {
        this.specId = specId;
        this.market = market;
        this.faction = faction;
        this.plugin = STORAGE.equals(specId) ? new Storage(this) : new Plugin(this);
    }

    @Override
    public String getSpecId() {
        return specId;
    }

    @Override
    public SubmarketSpecAPI getSpec() {
        return SpecStore.getSpec(SubmarketSpecAPI.class, specId);
    }

    @Override
    public SubmarketPlugin getPlugin() {
        return plugin;
    }

    public MarketAPI getMarket() {
        return market;
    }

    public FactionAPI getFaction() {
        return faction;
    }

    @Override
    public void setFaction(FactionAPI faction) {
        this.faction = faction;
    }

    public Cargo getCargo() {
        return cargo;
    }
}
