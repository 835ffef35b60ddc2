/*
 * Static helpers that look up, create, re-own and adjust Starsector campaign markets through the
 * game's global sector and economy. Lookups scan a copy of the economy's market list. Ownership
 * changes go through the four-argument setFaction, which the shorter overloads and the bulk
 * faction swap all feed into, or through setFactionAndClone, which rebuilds the market via
 * addMarket. Industry helpers either apply supply from resource-deposit conditions or invoke
 * BaseIndustry methods by reflection through CallUtils. Person helpers keep the person's market,
 * the comm directory and the market's people set in step.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CommDirectoryEntryAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.ReputationActionResponsePlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.CoreReputationPlugin;
import com.fs.starfarer.api.impl.campaign.econ.ResourceDepositsCondition;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.submarkets.StoragePlugin;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.Pair;
import com.fs.starfarer.campaign.econ.Market;
import com.fs.starfarer.rpg.Person;

import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;
import fw.lib.calllib.MethodNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 有关市场操作的util
 *
 */
public class MarketUtils {

	// 根据ID获取市场（如果游戏中存在多个相同id的市场，将返回最后遇到的市场）
	public static MarketAPI getMarketById(String id) {
		// Stays null when nothing matches; the loop never breaks early, so a later match
		// overwrites an earlier one and the last market in the copied list wins.
		MarketAPI result = null;
		for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
			if (market.getId().equals(id)) {
				result = market;
			}
		}
		return result;
	}

	// 根据市场名称获取市场（如果游戏中存在多个相同名称的市场，将返回最后遇到的市场）
	public static MarketAPI getMarketByName(String name) {
		MarketAPI result = null;
		for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
			if (market.getName().equals(name)) {
				result = market;
			}
		}
		return result;
	}

	// 根据id和阵营id获取市场（如果游戏中存在多个相同id的市场，将返回最后遇到的市场）
	public static MarketAPI getMarketById(String id, String factionId) {
		MarketAPI result = null;
		for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
			if (market.getId().equals(id) && market.getFactionId().equals(factionId)) {
				result = market;
			}
		}
		return result;
	}

	// 根据名称和阵营id获取市场（如果游戏中存在多个相同名称的市场，将返回最后遇到的市场）
	public static MarketAPI getMarketByName(String name, String factionId) {
		MarketAPI result = null;
		for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
			if (market.getName().equals(name) && market.getFactionId().equals(factionId)) {
				result = market;
			}
		}
		return result;
	}

	// 根据id和所在星系获取市场（如果游戏中存在多个相同id的市场，将返回最后遇到的市场）
	public static MarketAPI getMarketById(String id, StarSystemAPI system) {
		MarketAPI result = null;
		for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
			// The star system is compared by reference, so only the exact system object passed in
			// matches; a null system matches only markets whose containing location is null.
			if (market.getContainingLocation() == system && market.getId().equals(id)) {
				result = market;
			}
		}
		return result;
	}

	// 根据名称和所在星系获取市场（如果游戏中存在多个相同名称的市场，将返回最后遇到的市场）
	public static MarketAPI getMarketByName(String name, StarSystemAPI system) {
		MarketAPI result = null;
		for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
			if (market.getContainingLocation() == system && market.getName().equals(name)) {
				result = market;
			}
		}
		return result;
	}

	// 更新市场
	public static void updateMarket(MarketAPI market) {
		// Forces the economy to refresh this market's stockpiles now rather than waiting for its
		// normal update.
		Global.getSector().getEconomy().forceStockpileUpdate(market);
	}

	// 上锁储存船坞插件
	public static void lockStorage(MarketAPI market) {
		// Markets without a "storage" submarket are left alone; when one exists its plugin is cast
		// to StoragePlugin, so a storage submarket with any other plugin type throws
		// ClassCastException.
		SubmarketAPI storage = market.getSubmarket("storage");
		if (storage != null) {
			((StoragePlugin) storage.getPlugin()).setPlayerPaidToUnlock(false);
		}
	}

	// 解锁储存船坞插件
	public static void unlockStorage(MarketAPI market) {
		SubmarketAPI storage = market.getSubmarket("storage");
		if (storage != null) {
			((StoragePlugin) storage.getPlugin()).setPlayerPaidToUnlock(true);
		}
	}

	// 添加市场 || marketName 市场名称 || factionId 阵营ID || size 市场规模 || primaryEntity 市场主实体 || connectedEntities
	// 与市场关联的实体（通常是行星、空间站）|| conditions
	// 市场初始条件ID列表 || industries 市场初始工业ID || submarkets 市场初始船坞ID || tariff 该市场的基础关税税率 || isFreePort
	// 是否为自由港 || hasJunk 市场是否带垃圾数据
	public static MarketAPI addMarket(String marketName, String factionId, int size, SectorEntityToken primaryEntity,
									  List<SectorEntityToken> connectedEntities, List<String> conditions,
									  List<String> industries, List<String> submarkets, float tariff, boolean isFreePort,
									  boolean hasJunk) {
		// 创建市场
		MarketAPI market = Global.getFactory().createMarket(marketName + "_market", marketName, size);
		// The market is fully surveyed from the start, which matches the later loop that marks
		// every condition surveyed.
		market.setSurveyLevel(MarketAPI.SurveyLevel.FULL);
		market.setPrimaryEntity(primaryEntity);
		primaryEntity.setFaction(factionId);
		market.setFactionId(factionId);
		// Only the exact id "player" marks the market player-owned; any other faction leaves the
		// flag at its default.
		if (factionId.equals("player")) {
			market.setPlayerOwned(true);
		}

		// 应用市场自身初始条件
		if (conditions != null) {
			for (String condition : conditions) {
				// Duplicate ids in the input lists are skipped by the has-checks, so each
				// condition, industry and submarket is added at most once.
				if (!market.hasCondition(condition)) {
					market.addCondition(condition);
				}
			}
		}
		// 应用市场自身初工业
		if (industries != null) {
			for (String industry : industries) {
				if (!market.hasIndustry(industry)) {
					market.addIndustry(industry);
				}
			}
		}
		// 应用市场自身初始船坞
		if (submarkets != null) {
			for (String submarket : submarkets) {
				if (!market.hasSubmarket(submarket)) {
					market.addSubmarket(submarket);
				}
			}
		}

		// 添加关联实体并设置其阵营
		if (connectedEntities != null) {
			for (SectorEntityToken entity : connectedEntities) {
				// Connected entities are appended to the market's own list, and each entity takes
				// the same faction as the primary entity.
				market.getConnectedEntities().add(entity);
				entity.setFaction(factionId);
			}
		}

		// 税率
		market.getTariff().setBaseValue(tariff);
		market.setFreePort(isFreePort);

		// 默认所有市场条件已完成勘探
		for (MarketConditionAPI condition : market.getConditions()) {
			// This runs after all conditions have been added, so every condition from the input
			// list is marked surveyed, not just earlier ones.
			condition.setSurveyed(true);
		}

		// 添加市场
		Global.getSector().getEconomy().addMarket(market, hasJunk);
		// The entity is linked back to the market only after the economy has accepted it, so the
		// entity never points at a market outside the economy.
		primaryEntity.setMarket(market);

		return market;
	}

	// 将某阵营的所有市场转变为另一阵营 || exceptions 需要排除被转变的市场名称
	public static void setFaction(String fromFactionId, String toFactionId, String... exceptions) {
		for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
			if (market.getFactionId().equals(fromFactionId)) {
				boolean nonException = true;
				// Exceptions match market names, not ids; with no exceptions passed, every market
				// of the source faction is converted, using the defaults of dropping people and
				// moving fleets.
				for (String s : exceptions) {
					if (s.equals(market.getName())) {
						nonException = false;
					}
				}
				if (nonException) {
					setFaction(market, toFactionId);
				}
			}
		}
	}

	/**
	 * Default overload: the admin and comm-directory people also switch faction, and fleets are
	 * moved too.
	 */
	public static void setFaction(MarketAPI market, String toFactionId) {
		setFaction(market, toFactionId, false);
	}

	public static void setFaction(MarketAPI market, String toFactionId, boolean retainPeople) {
		setFaction(market, toFactionId, retainPeople, true);
	}

	public static void setFaction(MarketAPI market, String toFactionId, boolean retainPeople, boolean withFleet) {
		// The old faction and player-owned flag are read before setFactionId, because the fleet
		// filter below and the storage lock/unlock decision both need the state from before the
		// change.
		String fromFactionId = market.getFactionId();
		boolean playerOwned = market.isPlayerOwned();

		market.setFactionId(toFactionId);
		// Storage is only locked or unlocked on an actual transition into or out of player
		// ownership; player-to-player and NPC-to-NPC changes leave it untouched.
		if (playerOwned) {
			if (!toFactionId.equals("player")) {
				market.setPlayerOwned(false);
				lockStorage(market);
			}
		} else {
			if (toFactionId.equals("player")) {
				market.setPlayerOwned(true);
				unlockStorage(market);
			}
		}

		// 我们需要改变与市场关联的实体的阵营，比方说与星球关联的空间站
		for (SectorEntityToken entity : market.getConnectedEntities()) {
			entity.setFaction(toFactionId);
		}

		// 如果与星球关联的空间站存在，则将空间站阵营转变
		if (Misc.getStationFleet(market) != null) {
			// Both the station fleet and the station base fleet are looked up and recoloured
			// separately; either may be absent.
			Misc.getStationFleet(market).setFaction(toFactionId);
		}

		// 如果与星球关联的空间站基地存在，则将空间站基地阵营转变
		if (Misc.getStationBaseFleet(market) != null) {
			Misc.getStationBaseFleet(market).setFaction(toFactionId);
		}

		// 将所有没有固定阵营的船坞阵营改变
		for (SubmarketAPI submarket : market.getSubmarketsCopy()) {
			// Submarkets whose spec names a fixed faction keep it; only those with a null or empty
			// spec faction follow the market's new owner.
			if (submarket.getSpec().getFactionId() == null || submarket.getSpec().getFactionId().isEmpty()) {
				submarket.setFaction(Global.getSector().getFaction(toFactionId));
			}
		}

		// 我们需要刷新市场的所有物品，这样我们就可以确保市场拥有新阵营的合适物品/库存
		Global.getSector().getEconomy().forceStockpileUpdate(market);

		// Conditions and industries are reapplied after the stockpile refresh so their effects are
		// recomputed for the new owner.
		market.reapplyConditions();
		market.reapplyIndustries();

		// When people are not retained, only the admin and comm-directory entries of type PERSON
		// are moved; other directory entries keep their data unchanged.
		if (!retainPeople) {
			// 我们需要将市场管理员/人员的阵营改变
			market.getAdmin().setFaction(toFactionId);
			for (CommDirectoryEntryAPI entry : market.getCommDirectory().getEntriesCopy()) {
				if (entry.getType() == CommDirectoryEntryAPI.EntryType.PERSON) {
					PersonAPI person = (PersonAPI) entry.getEntryData();
					person.setFaction(toFactionId);
				}
			}
		}

		// 如果合适，将市场舰队阵营改变
		if (withFleet) {
			// 尝试找到属于该市场且为原阵营的舰队，并转变这些舰队的阵营
			for (CampaignFleetAPI fleet : market.getStarSystem().getFleets()) {
				// Only fleets in the market's star system that both belong to this market and
				// still carry the old faction are converted, which is why fromFactionId had to be
				// captured first.
				if (fleet.getMarket() == market && fleet.getFaction().getId().equals(fromFactionId)) {
					fleet.setFaction(toFactionId);
				}
			}
		}
	}

	// 获取市场所有状态条件的ID
	public static List<String> getMarketConditionIds(MarketAPI market) {
		List<String> ids = new ArrayList<>();
		for (MarketConditionAPI condition : market.getConditions()) {
			ids.add(condition.getId());
		}
		return ids;
	}

	// 为当前市场创建状态条件描述并添加到悬浮窗
	protected void addResourceConditionTooltip(String commodityId, int mod, String industryId, TooltipMakerAPI tooltip,
											   float pad, String demandOrSupply) {
		CommoditySpecAPI spec = Global.getSettings().getCommoditySpec(commodityId);

		if (mod == 0) {
			tooltip.addPara("不会提高或降低 " + spec.getName().toLowerCase() + " 的" + demandOrSupply, pad);
		} else {
			// A worked case: mod 3 gives "+3" and mod -2 stays "-2"; that signed string is also
			// what gets highlighted in the paragraph.
			String str = "" + mod;
			if (mod > 0) {
				str = "+" + mod;
			}
			String text = str + " " + spec.getName().toLowerCase() + " 的" + demandOrSupply + " ("
					+ Global.getSettings().getIndustrySpec(industryId).getName() + ")";
			tooltip.addPara(text, pad, Misc.getHighlightColor(), str);
		}
	}

	// 为工业添加货物供应 || industry 考虑中的工业 || id 修改来源ID || immigrationModifier
	// 对人口迁移的提升 || supplies 要添加到市场的资源货物ID
	public static void addResourceSupplyToIndustry(Industry industry, String id, MarketImmigrationModifier immigrationModifier,
												   String... supplies) {
		MarketAPI market = industry.getMarket();
		List<String> supplyList = Arrays.asList(supplies);

		for (MarketConditionAPI condition : market.getConditions()) {
			// Each condition is mapped to its deposit commodity; conditions with no commodity, no
			// modifier or no base modifier for the commodity, or whose commodity is not in the
			// requested supplies, contribute nothing.
			String commodityId = ResourceDepositsCondition.COMMODITY.get(condition.getId());
			if (commodityId == null || !supplyList.contains(commodityId)) {
				continue;
			}
			Integer mod = ResourceDepositsCondition.MODIFIER.get(condition.getId());
			if (mod == null) {
				continue;
			}
			Integer baseMod = ResourceDepositsCondition.BASE_MODIFIER.get(commodityId);
			if (baseMod == null) {
				continue;
			}

			int size = market.getSize();
			// Example: on a size-6 market with a base modifier of -2, base is 4; if BASE_ZERO
			// lists the commodity, size is ignored and base becomes -2.
			if (ResourceDepositsCondition.BASE_ZERO.contains(commodityId)) {
				size = 0;
			}
			int base = size + baseMod;

			if (industry.isFunctional()) {
				// Two flat modifiers are keyed id_0 and id_1, which is why the non-functional
				// branch can remove exactly those two keys and leave other supply sources in
				// place.
				industry.supply(id + "_0", commodityId, base, "殖民地规模");
				industry.supply(id + "_1", commodityId, mod, Misc.ucFirst(condition.getName().toLowerCase()));
			} else {
				industry.getSupply(commodityId).getQuantity().unmodifyFlat(id + "_0");
				industry.getSupply(commodityId).getQuantity().unmodifyFlat(id + "_1");
			}

			// The immigration modifier is added once for every matching food condition, and only
			// when a modifier was supplied.
			if ("food".equals(commodityId) && immigrationModifier != null) {
				market.addImmigrationModifier(immigrationModifier);
			}
		}
	}

	// 获取游戏内所有可使用物品ID数组
	public static String[] getALllCommodityIds() {
		List<CommoditySpecAPI> commoditySpecs = Global.getSettings().getAllCommoditySpecs();
		// The id array keeps the same order as the spec list returned by settings.
		String[] commodityIds = new String[commoditySpecs.size()];
		for (int i = 0; i < commodityIds.length; i++) {
			commodityIds[i] = commoditySpecs.get(i).getId();
		}
		return commodityIds;
	}

	// 更新工业的物品供需
	public static void updateSupplyAndDemandModifiers(Industry industry) {
		// 只有BaseIndustry的子类才有该方法，通过反射调用
		if (industry instanceof BaseIndustry) {
			// Industries that are not BaseIndustry subclasses are silently skipped, since the
			// method is reached by name through CallUtils rather than through the Industry
			// interface.
			CallUtils.callMethod(industry, MethodNames.BASE_INDUSTRY_UPDATE_SUPPLY_AND_DEMAND_MODIFIERS);
		}
	}

	// 获取工业需求短缺值
	public static Pair<String, Integer> getMaxDeficit(Industry industry, String... commodityIds) {
		return industry.getMaxDeficit(commodityIds);
	}

	public static Pair<String, Integer> getMaxDeficit(Industry industry) {
		// Checks every known commodity id, so the result covers any input the industry demands.
		return industry.getMaxDeficit(getALllCommodityIds());
	}

	// 因工业需求短缺降低工业产出
	public static void applyDeficitToProduction(Industry industry, int index, Pair<String, Integer> deficit,
												String... commodities) {
		// 调用BaseIndustry里的applyDeficitToProduction方法
		CallUtils.callMethod(industry, MethodNames.BASE_INDUSTRY_APPLY_DEFICIT_TO_PRODUCTION,
				CallNames.method("V", "I", CallNames.PAIR, "a", "java/lang/String"), index, deficit, commodities);
	}

	public static void applyDeficitToProduction(Industry industry) {
		// Uses index 1, the largest deficit over all commodities, and every commodity id as the
		// outputs passed to the reflected applyDeficitToProduction.
		applyDeficitToProduction(industry, 1, getMaxDeficit(industry), getALllCommodityIds());
	}

	// 获取市场多余物品 单为Econ单位（不知道econ单位是什么看getEconUnit）
	public static float getExcessCommodityUnit(MarketAPI market, String commodityId) {
		float quantity = market.getCommodityData(commodityId).getExcessQuantity();
		float numPerUnit = Global.getSettings().getCommoditySpec(commodityId).getEconUnit();
		// The excess quantity is converted to econ units; an excess of 300 with an econ unit of
		// 100 yields 3.0.
		return quantity / numPerUnit;
	}

	// 获取物品短缺的描述文本
	public static String getDeficitText(String commodityId) {
		if (commodityId == null) {
			// A null commodity id means the shortage is not tied to one commodity, so a general
			// shortage text is returned instead of a name lookup.
			return "全面短缺";
		}
		CommoditySpecAPI spec = Global.getSettings().getCommoditySpec(commodityId);
		return Misc.ucFirst(spec.getName().toLowerCase() + " 短缺");
	}

	// 移除原阵营市场，并设置新的阵营市场
	public static MarketAPI setFactionAndClone(MarketAPI market, String factionId, boolean hasJunk) {
		// The old market leaves the economy first; its name, size, entities, conditions,
		// industries, submarkets, tariff and free-port flag are still read from the removed object
		// and passed to addMarket, which builds the new id from the name plus "_market".
		Global.getSector().getEconomy().removeMarket(market);
		return addMarket(market.getName(), factionId, market.getSize(), market.getPrimaryEntity(),
				new ArrayList<>(market.getConnectedEntities()),
				market.getConditions().stream().map(MarketConditionAPI::getId).collect(Collectors.toList()),
				market.getIndustries().stream().map(Industry::getId).collect(Collectors.toList()),
				market.getSubmarketsCopy().stream().map(SubmarketAPI::getSpecId).collect(Collectors.toList()),
				market.getTariff().getBaseValue(), market.isFreePort(), hasJunk);
	}

	// 市场是否存在于经济体中且未被隐藏
	public static boolean isMarketVisible(MarketAPI market) {
		// A null market counts as not visible rather than throwing.
		return market != null && market.isInEconomy() && !market.isHidden();
	}

	// 添加官员至市场
	public static void addPersonToMarket(MarketAPI market, PersonAPI person) {
		// The person's market, the comm directory and the market's people set are all updated
		// together; removePersonFromMarket undoes the same three steps.
		person.setMarket(market);
		market.getCommDirectory().addPerson(person);
		market.addPerson(person);
	}

	// 添加官员至市场，并指定其在通讯录中的位置 || order 通讯录中的排序位置
	public static void addPersonToMarket(MarketAPI market, PersonAPI person, int order) {
		person.setMarket(market);
		market.getCommDirectory().addPerson(person, order);
		market.addPerson(person);
	}

	// 将官员从市场中移除
	public static void removePersonFromMarket(MarketAPI market, PersonAPI person) {
		// The person's market is always cleared, even when the market is null and there is no
		// directory or people set to update.
		person.setMarket(null);
		if (market != null) {
			market.getCommDirectory().removePerson(person);
			market.removePerson(person);
		}
	}

	// 获取市场内部的人员集合（依赖内部实现类Market）
	public static Set<Person> getPeople(MarketAPI market) {
		// The API market is cast to the internal Market class, so any other MarketAPI
		// implementation throws ClassCastException.
		return ((Market) market).getPeople();
	}

	public static void removePersonOfPostId(MarketAPI market, String postId) {
		// Iterating over a copy lets removePersonFromMarket change the market's people set during
		// the loop; every person holding the post is removed, not just the first.
		for (PersonAPI person : market.getPeopleCopy()) {
			if (person.getPostId().equals(postId)) {
				removePersonFromMarket(market, person);
			}
		}
	}

	// 强制更新市场酒吧事件
	public static void forceUpdateBarEvents(MarketAPI market) {
		// Unsets the key in the market's memory without triggering a memory update; the next read
		// of that key finds it unset.
		market.getMemoryWithoutUpdate().unset("$BarCMD_shownEvents");
	}

	// 调整 NPC 的声望 || panel 会弹出一个可爱的红字
	public static ReputationActionResponsePlugin.ReputationAdjustmentResult adjustPersonReputation(PersonAPI person, RepLevel limit, float delta, TextPanelAPI panel) {
		// A custom reputation impact carries the caller's delta and limit, and the CUSTOM action
		// envelope hands it to the sector with the given panel for text output.
		CoreReputationPlugin.CustomRepImpact impact = new CoreReputationPlugin.CustomRepImpact();
		impact.limit = limit;
		impact.delta = delta;
		return Global.getSector().adjustPlayerReputation(new CoreReputationPlugin.RepActionEnvelope(CoreReputationPlugin.RepActions.CUSTOM, impact,null, panel, true), person);
	}

	public static boolean isNullOrDefaultCaptain(PersonAPI person) {
		// A missing captain and a default captain are treated the same way.
		return person == null || person.isDefault();
	}
}
