/*
 * Static string helpers: splitting, dropping characters, parsing separated integers and points,
 * and filling numbered placeholders.
 */
package unnamed;

import java.util.Vector;

public final class StringUtil {

	public static Vector split(String s, char separator) {
		Vector parts = new Vector();
		int start = 0;
		int found;
		// Empty parts are kept. "a,,b" gives "a", "", "b", and a trailing separator adds a final
		// empty part. A string with no separator gives one part.
		while ((found = s.indexOf(separator, start)) != -1) {
			parts.addElement(s.substring(start, found));
			start = found + 1;
		}
		parts.addElement(s.substring(start));
		return parts;
	}

	public static String replace(String s, char from, char to) {
		return s.replace(from, to);
	}

	// Drops every occurrence of both characters.
	public static String strip(String s, char a, char b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != a && c != b) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static int[] parseInts(String s, char separator) {
		Vector parts = split(s, separator);
		int[] values = new int[parts.size()];
		for (int i = 0; i < values.length; i++) {
			// Each part is trimmed. An empty or non-numeric part makes parseInt throw
			// NumberFormatException.
			values[i] = Integer.parseInt(((String) parts.elementAt(i)).trim());
		}
		return values;
	}

	public static Point parsePoint(String s) {
		int[] xy = parseInts(s.trim(), ',');
		// At least two values are needed. Extra values are ignored, and fewer throw
		// ArrayIndexOutOfBoundsException.
		return new Point(xy[0], xy[1]);
	}

	// Fills {0}, {1}... with the arguments.
	public static String format(String pattern, Object[] args) {
		for (int i = 0; i < args.length; i++) {
			String key = "{" + i + "}";
			int at;
			// Each search restarts from the beginning, so every copy is replaced: "{0}-{0}" with
			// "x" gives "x-x". An argument that contains a later key such as {1} has it filled
			// too. A null argument becomes "null".
			while ((at = pattern.indexOf(key)) != -1) {
				pattern = pattern.substring(0, at) + args[i] + pattern.substring(at + key.length());
			}
		}
		return pattern;
	}
}
