/*
 * Shows a one-screen interaction dialog: the event text given to the constructor is printed with a
 * single confirm option that closes the dialog. init caches the dialog's panels and then draws the
 * first screen by calling optionSelected with INIT. Choosing the option sends OUT, which unpauses
 * the sector and dismisses the dialog.
 */
package fw.lib.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.VisualPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.EngagementResultAPI;

import java.util.Map;

public class RandomEventDialogPluginImpl implements InteractionDialogPlugin {
	public enum OptionId {
		INIT, OUT
	}

	protected String text;
	protected InteractionDialogAPI dialog;
	protected TextPanelAPI textPanel;
	protected OptionPanelAPI options;
	protected VisualPanelAPI visual;
	protected CampaignFleetAPI player;

	public RandomEventDialogPluginImpl(String text) {
		this.text = text;
	}

	public void init(InteractionDialogAPI dialog) {
		this.dialog = dialog;
		textPanel = dialog.getTextPanel();
		options = dialog.getOptionPanel();
		visual = dialog.getVisualPanel();
		player = Global.getSector().getPlayerFleet();

		optionSelected(null, OptionId.INIT);
	}

	public void optionSelected(String text, Object optionData) {
		// Null option data is ignored; any other data must be an OptionId, or the cast throws.
		if (optionData == null)
			return;

		OptionId option = (OptionId) optionData;
		// The INIT call made from init passes null text, so no selection echo is written for the
		// opening screen.
		if (text != null) {
			dialog.addOptionSelectedText(option);
		}

		switch (option) {
		case INIT:
			// 显示事件文本（字段，而非选项文本参数）
			textPanel.addPara(this.text);
			options.clearOptions();
			options.addOption("确定", OptionId.OUT);
			break;

		case OUT:
			Global.getSector().setPaused(false);
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

	public void optionMousedOver(String text, Object optionData) {
	}

	public void advance(float amount) {
	}

	public void backFromEngagement(EngagementResultAPI engagementResult) {
	}

	/**
	 * The dialog gets no context object and no memory map from this plugin.
	 */
	public Object getContext() {
		return null;
	}

	public Map<String, MemoryAPI> getMemoryMap() {
		return null;
	}

}
