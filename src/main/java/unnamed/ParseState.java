/*
 * Carries one nesting level of XmlLoader's parse: the unparsed rest of the text, the nodes built
 * so far, and the element name whose closing tag ends the level.
 */
package unnamed;

final class ParseState
{

    public String remaining;
    public StringList nodes;
    public String tagName;

    public ParseState(XmlLoader loader)
    {
        remaining = new String();
        nodes = new StringList();
        tagName = new String();
    }
}
