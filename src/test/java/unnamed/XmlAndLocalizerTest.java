/*
 * Checks that XmlLoader parses attributes, entities, CDATA, comments and empty elements into
 * XmlNode trees that findByPath can walk. It also checks that Localizer groups strings into a
 * Hashtable per screen and that switching languages can fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import start.Localizer;

public class XmlAndLocalizerTest {

	@Test
	public void loaderReadsAttributesEntitiesCdataCommentsAndEmptyElements() {
		XmlNode root = new XmlLoader().parse("<?xml version=\"1.0\"?>\r\n<a x='1' y=\"2\">"
				+ "<b>one &amp;lt; &lt;</b><!-- note --><b><![CDATA[<raw>]]></b><c/></a>");
		// Each step of the slash path takes its own 1-based occurrence index, so { 1, 2 } below
		// picks the second b.
		XmlNode a = root.findByPath("a", new int[] { 1 });
		assertEquals("1", a.attributes.get("x"));
		assertEquals("2", a.attributes.get("y"));
		XmlNode first = root.findByPath("a/b", new int[] { 1, 1 });
		// Entities are decoded once, so "&amp;lt;" becomes "&lt;" while "&lt;" becomes "<".
		assertEquals("one &lt; <", ((XmlNode) first.contents.getElement(0)).value);
		// The comment is kept as a node tagged "comment" between the two b elements.
		assertEquals("comment", ((XmlNode) a.contents.getElement(1)).tag);
		XmlNode second = root.findByPath("a/b", new int[] { 1, 2 });
		assertEquals("<raw>", ((XmlNode) second.contents.getElement(0)).value);
		assertEquals(0, root.findByPath("a/c", new int[] { 1, 1 }).contents.size());
		assertNull(root.findByPath("a/b", new int[] { 1, 3 }));
		// An index past the last match, or a step with no such child, gives null.
		assertNull(root.findByPath("a/c/d", new int[] { 1, 1, 1 }));
		XmlNode r = new XmlLoader().parse("<r><a/></r>\n").findByPath("r", new int[] { 1 });
		// The newline after the root element adds nothing to its children.
		assertEquals(1, r.contents.size());
	}

	@Test
	public void localizerGroupsItemsByScreenAndFailsOnAMissingLanguage() {
		Localizer localizer = new Localizer("vn");
		assertEquals("vn", localizer.getLanguage());
		Hashtable menu = localizer.getStrings("menu");
		assertEquals("Chơi", menu.get("play"));
		assertTrue(((String) localizer.getStrings("instruction").get("content")).indexOf('\n') > 0);
		// The {0} and {1} placeholders come back unfilled.
		assertEquals("Bạn có {0} vàng. Mua với giá {1}?", localizer.getStrings("game").get("confirmbe_msg"));
		assertNull(localizer.getStrings("nothing"));

		assertTrue(localizer.load("en"));
		assertEquals("Play", localizer.getStrings("menu").get("play"));
		assertFalse(localizer.load("xx"));
		// A failed load leaves no strings at all, so even menu, loaded for "en", is gone.
		assertNull(localizer.getStrings("menu"));
	}
}
