/*
 * Reads a language's strings from the bundled resource /languages/<language>.xml into a two-level
 * table. For each node tagged "element" among the children of the node that findByPath returns for
 * "screen", an inner table maps each "item" child's name attribute to the value of that item's
 * first child. The constructor runs load, and getStrings returns the inner table for one element
 * name. load replaces the outer table before reading, so after a failure it keeps whatever was
 * stored up to that point.
 */
package start;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import unnamed.XmlLoader;
import unnamed.XmlNode;
import unnamed.StringList;

public final class Localizer {
    private String language;
    private Hashtable strings;

    public Localizer(String language) {
        load(language);
    }

    public final String getLanguage() {
        return language;
    }

    public final Hashtable getStrings(String name) {
        if (strings.containsKey(name)) {
            return (Hashtable) strings.get(name);
        }
        return null;
    }

    /**
     * Returns true only when the whole resource was read and parsed without an exception. A
     * missing resource, an empty file (content stays null) or an unexpected node layout all end in
     * false.
     */
    public final boolean load(String language) {
        this.language = language;
        strings = new Hashtable();
        String url = "/languages/" + this.language + ".xml";
        InputStream is = getClass().getResourceAsStream(url);
        DataInputStream in = new DataInputStream(is);
        boolean loaded;

        try {
            // read xml file content
            byte[] content = null;
            // Bytes arrive in chunks of up to 255, and content is regrown by copying after each
            // read. A 600-byte file comes as 255, 255 and 90 bytes, giving arrays of 255, 510 and
            // 600 bytes.
            byte[] bytes = new byte[255];
            int count = 0;
            while ((count = in.read(bytes)) != -1) {
                if (content == null) {
                    content = new byte[count];
                    System.arraycopy(bytes, 0, content, 0, count);
                } else {
                    byte[] temp = new byte[content.length + count];
                    System.arraycopy(content, 0, temp, 0, content.length);
                    System.arraycopy(bytes, 0, temp, content.length, count);
                    content = temp;
                }
            }

            // parse
            String xml = new String(content, 0, content.length, "UTF-8");
            XmlNode root = new XmlLoader().parse(xml);

            XmlNode map = root.findByPath("screen", new int[]{1});
            StringList nodes = map.contents;
            int size = nodes.size();

            for (int i = 0; i < size; i++) {
                XmlNode element = (XmlNode) nodes.getElement(i);
                if (element.tag == "element") {
                    Hashtable target = new Hashtable();
                    strings.put(element.name, target);

                    StringList items = element.contents;
                    int itemCount = items.size();
                    for (int j = 0; j < itemCount; j++) {
                        XmlNode node = (XmlNode) items.getElement(j);
                        if ("item".equals(node.name)) {
                            String key = node.attributes.get("name").toString();
                            String value;
                            // An item with no child nodes maps to the empty string.
                            if (node.contents.size() > 0) {
                                value = ((XmlNode) node.contents.getElement(0)).value;
                            } else {
                                value = "";
                            }
                            target.put(key, value);
                        }
                    }
                }
            }
            loaded = true;
        } catch (Exception ex) {
            loaded = false;
        } finally {
            try {
                in.close();
            } catch (Exception ex) {
            }
        }
        return loaded;
    }
}
