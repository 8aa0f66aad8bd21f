/*
 * Adds two online-player placeholders: whether a player has a token account, and their token
 * balance. Both read from the external currency manager, guarded by a condition that the providing
 * plugin is present.
 */
package be.velledex.animatednamescore.placeholders;

import me.JordyPwner.EnchantmentTokens.Utils.CurrencyManager;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EnchantmentTokensPlaceholder extends Placeholder {
	public EnchantmentTokensPlaceholder(Plugin plg) {
		super(plg, "enchantmenttokens");
		 addCondition(ConditionType.PLUGIN, "EnchantmentTokens");
		 setDescription("EnchantmentTokens");
		 setPluginURL("http://www.spigotmc.org/resources/etokens-upgrade-tools-backpacks-25-sale.5055/");
		
		 addPlaceholder("etokens_hasaccount",
		 "ETokens has an account",
		 new OnlinePlaceholderReplacer<Boolean>(Boolean.class)
		 {
		
		 @Override
		 public Boolean getResult(String name, Player p)
		 {
		 return CurrencyManager.hasAccount(p);
		 }
		 });
		 addPlaceholder("etokens_balance",
		 "ETokens account balance",
		 new OnlinePlaceholderReplacer<Integer>(Integer.class)
		 {
		
		 @Override
		 public Integer getResult(String name, Player p)
		 {
		 return CurrencyManager.getBalance(p);
		 }
		 });
		 
		 // Registration comes last, so both replacers are already attached when the placeholder is
		 // registered.
		 this.registerPlaceHolder(this);
	}
	
	@Override
	public void initialize() {

	}
}
