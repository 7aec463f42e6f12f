/*
 * Represents one node of the parsed XML tree. tag gives its kind: "element" or "chardata" here, or
 * "pi" and "comment" from XmlLoader. Elements use name, attributes and contents, a StringList of
 * child nodes, while the other kinds use value.
 */
package unnamed;

import java.util.Hashtable;

public final class XmlNode
{

    static XmlNode createElement()
    {
        XmlNode node = new XmlNode();
        node.tag = "element";
        node.name = new String();
        node.attributes = new Hashtable();
        node.contents = new StringList();
        // Only elements get an index and a registry slot. Inserting at nodeCount works only while
        // the registry size equals nodeCount, which parse arranges by resetting both.
        node.index = XmlLoader.nodeCount++;
        XmlLoader.nodes.insertElement(node, node.index);
        return node;
    }

    static XmlNode createChardata()
    {
        XmlNode node = new XmlNode();
        node.tag = "chardata";
        node.value = new String();
        return node;
    }

    // Follows a "/"-separated path; for each step, occurrences[i] selects the n-th child with that name.
    public final XmlNode findByPath(String path, int occurrences[])
    {
        XmlNode node = this;
        StringList parts = new StringList();
        parts.split(path, "/");
        for(int i = 0; i < parts.size(); i++)
        {
            String part = (String)parts.getElement(i);
            // occurrences counts from 1 and needs one entry per path part. For example, "a/b" with
            // {1, 2} picks the first child named a, then its second child named b. A count of 0 or
            // too few matches gives null.
            int wanted = occurrences[i];
            StringList children = node.contents;
            int matches = 0;
            int child = 0;
            XmlNode candidate = null;
            while(child < children.size() && matches < wanted)
            {
                candidate = (XmlNode)children.getElement(child++);
                // Nodes without a name, such as chardata, compare as an empty name.
                String fullName = candidate.name != null ? candidate.name : "";
                int colon = fullName.indexOf(':');
                // a namespace prefix is ignored
                String localName = colon == -1 ? fullName : fullName.substring(colon + 1);
                if(part.equals(localName))
                    matches++;
            }
            node = matches == wanted ? candidate : null;
            if(node == null)
                return null;
        }

        return node;
    }

    public String tag;
    public String name;
    public String value;
    public Hashtable attributes;
    public StringList contents;
    private int index;
}
