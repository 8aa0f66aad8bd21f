/*
 * Splits a count of seconds into days, hours, minutes and seconds. It can return one of these
 * units as text, or a compact label such as "1d 2h 5s". Both methods use the same tiers: under a
 * minute, under an hour, under a day, then whole days. Each tier works out only the units it
 * needs.
 */
package be.velledex.animatednamescore.time;

public class TimeFormatter {

	public static String formatPart(int totalseconds, TimePart part) {
		int minutes = 0;
		int seconds = 0;
		int hours = 0;
		String result = "";
		int days = 0;
		// Below one minute only seconds can be non-zero. Negative input also lands here, and
		// SECONDS returns it unchanged.
		if (totalseconds < 60) {
			seconds = totalseconds;
			switch (part) {
			case DAYS:
				result = "0";
				break;
			case HOURS:
				result = "0";
				break;
			case MINUTES:
				result = "0";
				break;
			case SECONDS:
				result = String.valueOf(seconds);
				break;
			default:
				result = String.valueOf(totalseconds);
				break;
			}

			return result;
		}
		// Integer division floors, so 125 seconds gives minutes 2 and seconds 5.
		minutes = totalseconds / 60;
		seconds = totalseconds - (60 * minutes);
		if (minutes < 60) {
			switch (part) {
			case DAYS:
				result = "0";
				break;
			case HOURS:
				result = "0";
				break;
			case MINUTES:
				result = String.valueOf(minutes);
				break;
			case SECONDS:
				result = String.valueOf(seconds);
				break;
			default:
				result = String.valueOf(totalseconds);
				break;
			}
			return result;
		}
		// 1440 is the number of minutes in a day. For example, 3725 seconds gives 62 minutes,
		// which splits into hours 1, minutes 2 and seconds 5.
		if (minutes < 1440) {
			hours = minutes / 60;
			minutes = (minutes - (60 * hours));
			switch (part) {
			case DAYS:
				result = "0";
				break;
			case HOURS:
				result = String.valueOf(hours);
				break;
			case MINUTES:
				result = String.valueOf(minutes);
				break;
			case SECONDS:
				result = String.valueOf(seconds);
				break;
			default:
				result = String.valueOf(totalseconds);
				break;
			}
			return result;
		}
		
		// From here minutes holds only what is left after whole days. For example, 90061 seconds
		// gives 1501 minutes, which is days 1 with 61 minutes left over.
		days = minutes / 1440;
		minutes = (minutes - (1440 * days));
		// When whole days leave less than an hour, hours is reported as 0.
		if (minutes < 60) {
			switch (part) {
			case DAYS:
				result = String.valueOf(days);
				break;
			case HOURS:
				result = String.valueOf(0);
				break;
			case MINUTES:
				result = String.valueOf(minutes);
				break;
			case SECONDS:
				result = String.valueOf(seconds);
				break;
			default:
				result = String.valueOf(totalseconds);
				break;
			}
			return result;
		}
		// Continuing the 90061 example, the 61 leftover minutes become hours 1 and minutes 1, with
		// seconds 1.
		hours = minutes / 60;
		minutes = minutes - (60 * hours);
		switch (part) {
		case DAYS:
			result = String.valueOf(days);
			break;
		case HOURS:
			result = String.valueOf(hours);
			break;
		case MINUTES:
			result = String.valueOf(minutes);
			break;
		case SECONDS:
			result = String.valueOf(seconds);
			break;
		default:
			result = String.valueOf(totalseconds);
			break;
		}
		return result;
	}

	/**
	 * Builds a space-separated label and leaves out zero units after the leading one, so 3600
	 * gives "1h" and 90 gives "1m 30s".
	 */
	public static String format(int totalseconds) {
		int minutes = 0;
		int seconds = 0;
		int hours = 0;
		String result = "";
		int days = 0;
		if (totalseconds < 60) {
			// Zero and negative counts come out as, for example, "0s" or "-5s".
			return totalseconds + "s";
		}
		minutes = totalseconds / 60;
		seconds = totalseconds - (60 * minutes);
		if (minutes < 60) {
			if (seconds > 0) {
				result = minutes + "m" + " " + seconds + "s";
			} else {
				result = minutes + "m";
			}
			return result;
		}
		if (minutes < 1440) {
			hours = minutes / 60;
			minutes = (minutes - (60 * hours));
			result = hours + "h";
			if (minutes >= 1) {
				result = result + " " + minutes + "m";
			}
			if (seconds > 0) {
				result = result + " " + seconds + "s";
			}
			return result;
		}
		days = minutes / 1440;
		minutes = (minutes - (1440 * days));
		result = days + "d";
		// Hours are added only when at least 60 minutes remain past the days, so 86460 seconds
		// gives "1d 1m" with no hours part.
		if (minutes >= 1) {
			if (minutes < 60) {
				result = result + " " + minutes + "m";
			} else {
				hours = minutes / 60;
				result = result + " " + hours + "h";
				minutes = minutes - (60 * hours);
				if (minutes >= 1) {
					result = result + " " + minutes + "m";
				}
			}
		}
		// Seconds always come last in a multi-unit label, so 90061 gives "1d 1h 1m 1s".
		if (seconds > 0) {
			result = result + " " + seconds + "s";
		}
		return result;
	}
}
