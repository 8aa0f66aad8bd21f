package be.velledex.animatednamescore.command;

import java.util.Arrays;

/**
 * The arguments of a command
 */
public class CommandArguments {
	private final String[] args;

	public CommandArguments(String[] args) {
		// The array is kept as given, not copied.
		this.args = args;
	}

	public int size() {
		return args.length;
	}

	public CommandArgument get(int index) {
		// The index must be below size(), or the array access throws.
		return new CommandArgument(args[index]);
	}

	/**
	 * Check if an argument is given, ignoring case
	 * 
	 * @param argument
	 *            Argument, for example "-f"
	 * @return The argument is given
	 */
	public boolean hasArgument(String argument) {
		for (String arg : args) {
			if (arg.equalsIgnoreCase(argument))
				return true;
		}
		return false;
	}

	/**
	 * Get the arguments after the first, for a sub-command
	 * 
	 * @return Remaining arguments
	 */
	public CommandArguments shift() {
		// Math.min keeps an empty list from throwing. ["a", "b"] gives ["b"]; [] gives [].
		return new CommandArguments(Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
	}

	@Override
	public String toString() {
		// No arguments give an empty string.
		return String.join(" ", args);
	}
}
