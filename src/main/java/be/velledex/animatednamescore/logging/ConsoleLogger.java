package be.velledex.animatednamescore.logging;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.time.chat.ChatColorUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Console logger. Every line is printed to the console with the plugin name in front and is also
 * kept in memory, so the log can be uploaded later.
 */
public class ConsoleLogger {
	private static final ConsoleLogger instance = new ConsoleLogger();
	/**
	 * StringBuffer because lines may be logged from several threads. Nothing is ever removed from
	 * it.
	 */
	private final StringBuffer log = new StringBuffer();

	public static ConsoleLogger getInstance() {
		return instance;
	}

	/**
	 * Get the kept log text
	 * 
	 * @return Every logged line since the server started
	 */
	public String getLog() {
		return log.toString();
	}

	private static void write(String level, String message) {
		// Colour codes are translated and then stripped, so both console and kept log get plain
		// text. A null message is logged as "null".
		String plain = ChatColorUtil.stripColor(ChatColorUtil.colorize(String.valueOf(message)));
		// Lines logged before the base plugin instance exists get no name prefix.
		String name = BasePlugin.getInstance() == null ? "" : "[" + BasePlugin.getInstance().getName() + "] ";
		System.out.println("[" + level + "] " + name + plain);
		// The kept copy has a time and level but no plugin name. A new SimpleDateFormat is made
		// each call because that class is not thread-safe.
		instance.log.append("[").append(new SimpleDateFormat("HH:mm:ss").format(new Date())).append(" ").append(level)
				.append("] ").append(plain).append("\n");
	}

	public static void info(String message) {
		write("INFO", message);
	}

	public static void warning(String message) {
		write("WARNING", message);
	}

	public static void severe(String message) {
		write("SEVERE", message);
	}

	public static void error(String message) {
		write("ERROR", message);
	}

	/**
	 * Log an exception with its stack trace
	 * 
	 * @param throwable
	 *            Exception
	 */
	public static void error(Throwable throwable) {
		StringWriter trace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(trace));
		write("ERROR", trace.toString());
	}

	/**
	 * Send a coloured message to the console
	 * 
	 * @param message
	 *            Message with '&' colour codes
	 */
	public static void sendMessage(String message) {
		write("INFO", message);
	}
}
