package be.velledex.animatednamescore.m;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text document that can be written to a file
 * 
 */
public class TextDocument extends Block {
	private int indent = 0;

	/**
	 * Write document to file
	 * 
	 * @param file
	 *            File
	 * @return Has written file
	 */
	public boolean writeFile(File file) {
		// Returns false only on an IOException. The document is encoded with the platform default
		// charset through getBytes().
		FileOutputStream fout = null;
		try {
			// Opening the stream already creates the file, so the exists check after it finds the
			// file present.
			fout = new FileOutputStream(file);
			if (!file.exists()) {
				file.createNewFile();
			}
			fout.write(toString().getBytes());
			fout.flush();
			fout.close();
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		} finally {
			try {
				if (fout != null) {
					fout.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Empty line
	 * 
	 */
	public static class BlankLine extends Node {
		public BlankLine() {
		}

		public String toString() {
			return "";
		}
	}

	/**
	 * Key value pair
	 * 
	 */
	public static class KeyValue extends Node {
		private String key = "";
		private Object value = "";

		public KeyValue(String key, Object value) {
			setKey(key);
			setValue(value);
		}

		/**
		 * Get key
		 * 
		 * @return Key
		 */
		public String getKey() {
			return key;
		}

		/**
		 * Set key
		 * 
		 * @param key
		 *            Key
		 */
		public void setKey(String key) {
			this.key = key;
		}

		/**
		 * Get value
		 * 
		 * @return Value
		 */
		public Object getValue() {
			return value;
		}

		/**
		 * Set value
		 * 
		 * @param value
		 *            Value
		 */
		public void setValue(Object value) {
			this.value = value;
		}

		public String toString() {
			// String values are rendered through QuotedEntry, so they are quoted with inner quotes
			// escaped, e.g. name: "say \"hi\"". Other values use their own toString, unquoted.
			if (value instanceof String) {
				return new TextDocument.QuotedEntry(key, value.toString())
						.toString();
			}
			return getKey() + ": " + value;
		}
	}

	/**
	 * Key value pair with value between quotes
	 * 
	 */
	public static class QuotedEntry extends TextDocument.KeyValue {
		public QuotedEntry(String key, String value) {
			super(key, value);
		}

		public String toString() {
			// Only double quotes are escaped. Backslashes and newlines in the value pass through
			// as they are.
			return super.getKey() + ": \""
					+ TextDocument.escapeValue(super.getValue().toString()) + "\"";
		}
	}

	/**
	 * Section
	 * 
	 */
	public static class Section extends Block {
		private String name = "";

		public Section(String name) {
			setName(name);
		}

		/**
		 * Get section name
		 * 
		 * @return Section name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Set section name
		 * 
		 * @param name
		 *            Name
		 */
		public void setName(String name) {
			this.name = name;
		}

		public String toString() {
			String result = getName() + ":"
					+ System.getProperty("line.separator");
			// Each child is split on the line separator and every line gets two spaces, so each
			// nesting level adds two more, e.g. a: / b: / "    c: 1".
			for (Node t : getChildren()) {
				String[] lines = t.toString().split(
						System.getProperty("line.separator"));
				for (String line : lines) {
					result += "  " + line + System.getProperty("line.separator");
				}
			}
			return result;
		}
	}

	/**
	 * Comment line
	 * 
	 */
	public static class Comment extends Node {
		private String text = "";

		public Comment(String text) {
			setText(text);
		}

		/**
		 * Set comment text
		 * 
		 * @param text
		 *            Text
		 */
		public void setText(String text) {
			this.text = text;
		}

		public String toString() {
			// No space is added after the hash, so Comment(" x") renders as "# x".
			return ("#" + this.text);
		}
	}

	/**
	 * Escape quotes
	 * 
	 * @param key
	 *            Text
	 * @return Encoded string
	 */
	private static String escapeQuotes(String key) {
		// Turns each " into \", e.g. a"b becomes a\"b.
		return key.replace("\"", "\\\"");
	}

	/**
	 * Escape quotes in a value
	 * 
	 * @param value
	 *            Value
	 * @return Escaped value
	 */
	static String escapeValue(String value) {
		return escapeQuotes(value);
	}
}
