/*
 * Provides balance placeholders backed by the economy hook: the raw balance, the balance rounded
 * to cents, and a shortened form with magnitude suffixes. The constructor registers the replacers,
 * writes a money_formatted config section with default flags and suffixes, then registers itself.
 * Later, initialize copies those settings into static fields that formatMoney reads. When no
 * economy is available, the numeric placeholders yield 0.0 and the formatted one yields an empty
 * string.
 */
package be.velledex.animatednamescore.placeholders;

import be.velledex.animatednamescore.m.TextDocument;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

/**
 * These are settings copied from config in initialize. Until it runs, both flags are false, so
 * formatMoney returns plain whole numbers.
 */
public class EconomyPlaceholder extends Placeholder {
	private static boolean fixThousands;
	private static boolean fixMillions;
	private static String millionsSuffix;
	private static String thousandsSuffix;
	private static String billionsSuffix;
	private static String trillionsSuffix;
	private static String quadrillionsSuffix;

	public EconomyPlaceholder(Plugin plg) {
		super(plg, "economy", 2);
		addCondition(ConditionType.PLUGIN, "Vault");
		setDescription("Vault Economy");
		setPluginURL("http://dev.bukkit.org/bukkit-plugins/vault/");

		addOfflinePlaceholder("money", "Vault economy money", true,
				new PlaceholderReplacer<Double>(Double.class) {
					@Override
					public Double getResult(String name, OfflinePlayer p) {
						if (VaultHook.getEconomy() == null)
							return 0.0;
						return VaultHook.getEconomy().getBalance(p);
					}

				});
		addOfflinePlaceholder("money_rounded", "Vault economy money rounded",
				true, new PlaceholderReplacer<Double>(Double.class) {
					@Override
					public Double getResult(String name, OfflinePlayer p) {
						if (VaultHook.getEconomy() == null)
							return 0.0;
						// Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235, then
						// gives 12.35.
						return Math.round(VaultHook.getEconomy().getBalance(p) * 100.0) / 100.0;
					}

				});

		addOfflinePlaceholder("money_formatted",
				"Vault economy money formatted", true,
				new PlaceholderReplacer<String>(String.class) {
					@Override
					public String getResult(String name, OfflinePlayer p) {
						if (VaultHook.getEconomy() == null)
							return "";
						Double money = VaultHook.getEconomy().getBalance(p);
						return formatMoney(money);
					}
				});

		// Build the configuration file
		this.generateConfig();
		// The blank line and the comment are added before the section so they appear above it in
		// the generated file.
		this.getConfigBuilder().addEmptyLine();

		TextDocument.Section moneySection = new TextDocument.Section(
				"money_formatted");
		moneySection.addEntry("fix_thousands", true);
		moneySection.addEntry("fix_millions", true);
		moneySection.addEntry("thousands_format", "k");
		moneySection.addEntry("millions_format", "M");
		moneySection.addEntry("billions_format", "B");
		moneySection.addEntry("trillions_format", "T");
		moneySection.addEntry("quadrillions_format", "Q");

		this.getConfigBuilder().addComment(" Formatted money settings");
		this.getConfigBuilder().add(moneySection);
		this.registerPlaceHolder(this);
	}

	/**
	 * Format a very large amount of money
	 * 
	 * @param amount
	 *            Amount
	 * @return Formatted (short notated) great number
	 */
	public static String formatMoney(double amount) {
		// Starts as the truncated whole amount, which is the result for any range whose flag is
		// off; for example, 2500000.7 gives 2500000. fixMillions governs millions and every larger
		// range, while fixThousands governs only thousands.
		String money = String.valueOf((long) amount);
		if (amount >= 1000000000000000.0) {
			if (fixMillions) {
				// Trims zeros after formatting to two places: 1.50 drops one character to 1.5,
				// 2.00 drops three to 2, and 1.05 stays. The suffix is then appended, so 1500000
				// gives 1.5M with the default M.
				money = String.format("%.2f", (amount / 1000000000000000.0));
				String decimal = money.substring(money.indexOf(".") + 1);
				if (decimal.endsWith("0")) {
					if (decimal.startsWith("0")) {
						// remove last 3
						money = money.substring(0, money.length() - 3);
					} else
						money = money.substring(0, money.length() - 1);
				}
				money += quadrillionsSuffix;
			}
		} else if (amount >= 1000000000000.0) {
			if (fixMillions) {
				money = String.format("%.2f", (amount / 1000000000000.0));

				String decimal = money.substring(money.indexOf(".") + 1);
				if (decimal.endsWith("0")) {
					if (decimal.startsWith("0")) {
						// remove last 3
						money = money.substring(0, money.length() - 3);
					} else
						money = money.substring(0, money.length() - 1);
				}
				money += trillionsSuffix;
			}
		} else if (amount >= 1000000000.0) {
			if (fixMillions) {
				money = String.format("%.2f", (amount / 1000000000));

				String decimal = money.substring(money.indexOf(".") + 1);
				if (decimal.endsWith("0")) {
					if (decimal.startsWith("0")) {
						// remove last 3
						money = money.substring(0, money.length() - 3);
					} else
						money = money.substring(0, money.length() - 1);
				}
				money += billionsSuffix;
			}
		} else if (amount >= 1000000.0) {
			if (fixMillions) {
				money = String.format("%.2f", (amount / 1000000));

				String decimal = money.substring(money.indexOf(".") + 1);
				if (decimal.endsWith("0")) {
					if (decimal.startsWith("0")) {
						// remove last 3
						money = money.substring(0, money.length() - 3);
					} else
						money = money.substring(0, money.length() - 1);
				}
				money += millionsSuffix;
			}
		} else if (amount >= 1000.0) {
			if (fixThousands) {
				money = String.format("%.2f", (amount / 1000));

				String decimal = money.substring(money.indexOf(".") + 1);
				if (decimal.endsWith("0")) {
					if (decimal.startsWith("0")) {
						// remove last 3
						money = money.substring(0, money.length() - 3);
					} else
						money = money.substring(0, money.length() - 1);
				}
				money += thousandsSuffix;
			}
		} else {
			// Below 1000 the fraction is cut by the int cast, so 999.99 shows as 999 and -5000 as
			// -5000.
			money = String.valueOf((int) amount);
		}
		return money;
	}

	@Override
	public void initialize() {
		// These keys match the section written in the constructor, so a config regenerated from
		// defaults yields k, M, B, T and Q.
		fixThousands = getConfig().getBoolean("money_formatted.fix_thousands");
		fixMillions = getConfig().getBoolean("money_formatted.fix_millions");

		millionsSuffix = getConfig().getString(
				"money_formatted.millions_format");
		thousandsSuffix = getConfig().getString(
				"money_formatted.thousands_format");
		billionsSuffix = getConfig().getString(
				"money_formatted.billions_format");
		trillionsSuffix = getConfig().getString(
				"money_formatted.trillions_format");
		quadrillionsSuffix = getConfig().getString(
				"money_formatted.quadrillions_format");
	}

}
