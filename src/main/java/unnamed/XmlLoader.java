/*
 * Turns an XML string into a tree of XmlNode objects under an element named ROOT. parse rewrites
 * CRLF and lone CR to LF, drops a leading XML declaration and a DOCTYPE, and hands the rest to
 * parseNodes. parseNodes eats the text from the front and recurses once per open element, each
 * level with its own ParseState whose tagName marks where it stops. The static registry is reset
 * at the start of each parse and filled by XmlNode.createElement.
 */
package unnamed;

import java.util.Hashtable;

public final class XmlLoader
{

    // Takes the text from start to end, or the whole rest when the string is shorter than end.
    private static String safeSubstring(String s, int start, int end)
    {
        // start must still lie within the string; for example, ("abc", 1, 9) gives "bc".
        if(s.length() >= end)
            return s.substring(start, end);
        else
            return s.substring(start);
    }

    public XmlLoader()
    {
    }

    public final XmlNode parse(String s)
    {
        nodeCount = 0;
        nodes = new StringList();
        ParseState state = new ParseState(this);
        StringList lines = new StringList();
        // For example, "a\r\nb\rc" becomes "a\nb\nc". CRLF is handled first, so its CR does not
        // become a second line break.
        lines.split(s, "\r\n");
        lines.split(lines.join("\n"), "\r");
        String text = lines.join("\n");
        // The text needs a '<' with at least two characters after it, or substring throws. Only
        // "<?x" or "<?X" counts as a declaration, which is cut up to and including the first "?>".
        int start = text.indexOf("<");
        if(text.substring(start, start + 3).equals("<?x") || text.substring(start, start + 3).equals("<?X"))
            text = text.substring(text.indexOf("?>") + 2, text.length());
        int doctype;
        if((doctype = text.indexOf("<!DOCTYPE")) != -1)
        {
            // The DOCTYPE ends at the first '>' unless a '[' comes before it; then it runs to the
            // first "]>" after the DOCTYPE start. Everything before that end is dropped, including
            // text before the DOCTYPE.
            int end = text.indexOf(">", doctype) + 1;
            int bracket;
            if((bracket = text.indexOf("[", doctype)) < end && bracket != -1)
                end = text.indexOf("]>", doctype) + 2;
            text = text.substring(end, text.length());
        }
        state.remaining = text;
        XmlNode root = XmlNode.createElement();
        root.name = "ROOT";
        root.contents = parseNodes(state).nodes;
        // The registry is emptied again once the tree is built; nodeCount keeps its value until
        // the next parse.
        nodes = new StringList();
        return root;
    }

    private ParseState parseNodes(ParseState state)
    {
        // Each pass removes one construct from the front of remaining. The loop ends when the text
        // is used up or this level's closing tag is met.
        do
        {
            if(state.remaining.length() == 0)
                break;
            int tagStart;
            if((tagStart = state.remaining.indexOf("<")) == 0)
            {
                // Processing instructions, comments and CDATA each become one node holding the raw
                // text between their markers, with no unescaping. A missing closing marker makes
                // indexOf return -1, and substring then throws.
                if(safeSubstring(state.remaining, 1, 2).equals("?"))
                {
                    int end = state.remaining.indexOf("?>");
                    String text = safeSubstring(state.remaining, 2, end);
                    int index = state.nodes.size();
                    XmlNode node = new XmlNode();
                    node.tag = "pi";
                    node.value = new String();
                    state.nodes.insertElement(node, index);
                    state.nodes.setField(text, index, "value");
                    state.remaining = safeSubstring(state.remaining, end + 2, state.remaining.length());
                    continue;
                }
                if(safeSubstring(state.remaining, 1, 4).equals("!--"))
                {
                    int end = state.remaining.indexOf("-->");
                    String text = safeSubstring(state.remaining, 4, end);
                    int index = state.nodes.size();
                    XmlNode node = new XmlNode();
                    node.tag = "comment";
                    node.value = new String();
                    state.nodes.insertElement(node, index);
                    state.nodes.setField(text, index, "value");
                    state.remaining = safeSubstring(state.remaining, end + 3, state.remaining.length());
                    continue;
                }
                if(safeSubstring(state.remaining, 1, 9).equals("![CDATA["))
                {
                    int end = state.remaining.indexOf("]]>");
                    String text = safeSubstring(state.remaining, 9, end);
                    int index = state.nodes.size();
                    state.nodes.insertElement(XmlNode.createChardata(), index);
                    state.nodes.setField(text, index, "value");
                    state.remaining = safeSubstring(state.remaining, end + 3, state.remaining.length());
                    continue;
                }
                // Also matches when those characters equal "/" + tagName once spaces, tabs and
                // newlines are removed. The text after the closing tag goes back to the parent.
                if(safeSubstring(state.remaining, 1, state.tagName.length() + 3).equals("/" + state.tagName + ">") || normalizeName(safeSubstring(state.remaining, 1, state.tagName.length() + 3)).equals("/" + state.tagName))
                {
                    state.remaining = safeSubstring(state.remaining, state.tagName.length() + 3, state.remaining.length());
                    state.tagName = "";
                    break;
                }
                int end = state.remaining.indexOf(">");
                // A '/' just before '>' marks a self-closing tag, and end moves onto it. For
                // example, "<br/>x" gives tag "br" and leaves "x".
                boolean selfClosing = safeSubstring(state.remaining, end - 1, end).equals("/");
                if(selfClosing)
                    end--;
                String tag = safeSubstring(state.remaining, 1, end);
                StringList words = new StringList();
                // Newlines and tabs become spaces, so the name ends at the first whitespace of any
                // kind.
                words.split(tag, "\n");
                words.split(words.join(" "), "\t");
                tag = words.join(" ");
                String name = new String();
                String attributes = new String();
                int space;
                if((space = tag.indexOf(" ")) != -1)
                {
                    name = tag.substring(0, space);
                    attributes = tag.substring(space + 1, tag.length());
                } else
                {
                    name = tag;
                }
                int index = state.nodes.size();
                state.nodes.insertElement(XmlNode.createElement(), index);
                state.nodes.setField(normalizeName(name), index, "name");
                if(attributes.length() > 0)
                    state.nodes.setField(parseAttributes(attributes), index, "attributes");
                if(selfClosing)
                {
                    state.remaining = safeSubstring(state.remaining, end + 2, state.remaining.length());
                    continue;
                }
                // The child level stops at the closing tag for the raw name, and the parent
                // continues from wherever that level stopped.
                ParseState child = new ParseState(this);
                child.remaining = safeSubstring(state.remaining, end + 1, state.remaining.length());
                child.tagName = name;
                ParseState result = parseNodes(child);
                state.nodes.setField(result.nodes, index, "contents");
                state.remaining = result.remaining;
                continue;
            }
            // Text up to the next '<', or all of it when there is none, becomes a chardata node.
            // Whitespace between tags becomes such a node too.
            int index = state.nodes.size();
            state.nodes.insertElement(XmlNode.createChardata(), index);
            if(tagStart == -1)
            {
                state.nodes.setField(unescape(state.remaining), index, "value");
                state.remaining = "";
                continue;
            }
            state.nodes.setField(unescape(safeSubstring(state.remaining, 0, tagStart)), index, "value");
            state.remaining = safeSubstring(state.remaining, tagStart, state.remaining.length());
        } while(true);
        return state;
    }

    private Hashtable parseAttributes(String text)
    {
        Hashtable hashtable = new Hashtable();
        int equals;
        // Each pass takes the name before the first '=' and the value between the first quote and
        // the next matching quote of the same kind, whichever kind appears first. For example,
        // t="it's" gives t → it's, since '"' comes before '\''. With no quote left in the text,
        // substring throws. A repeated name keeps the last value.
        while((equals = text.indexOf("=")) != -1 && text.length() != 0) 
        {
            int singleQuote = text.indexOf("'");
            int doubleQuote = text.indexOf("\"");
            int quoteStart = 0;
            String quote = new String();
            if(singleQuote < doubleQuote && singleQuote != -1 || doubleQuote == -1)
            {
                quoteStart = singleQuote;
                quote = "'";
            }
            if((doubleQuote < singleQuote || singleQuote == -1) && doubleQuote != -1)
            {
                quoteStart = doubleQuote;
                quote = "\"";
            }
            int quoteEnd = text.indexOf(quote, quoteStart + 1);
            String value = text.substring(quoteStart + 1, quoteEnd);
            hashtable.put(normalizeName(text.substring(0, equals)), unescape(value));
            text = text.substring(quoteEnd + 1, text.length());
        }
        return hashtable;
    }

    /**
     * Removes every newline, space and tab rather than trimming, so " my name\n" becomes "myname".
     */
    private static String normalizeName(String s)
    {
        StringList parts = new StringList();
        parts.split(s, "\n");
        parts.split(parts.join(""), " ");
        parts.split(parts.join(""), "\t");
        return parts.join("");
    }

    /**
     * &amp; is decoded last, so "&amp;lt;" yields "&lt;" and not "<". Other references stay as
     * they are.
     */
    private static String unescape(String s)
    {
        StringList parts = new StringList();
        parts.split(s, "&lt;");
        parts.split(parts.join("<"), "&gt;");
        parts.split(parts.join(">"), "&quot;");
        parts.split(parts.join("\""), "&apos;");
        parts.split(parts.join("'"), "&amp;");
        return parts.join("&");
    }

    /**
     * Static, so every XmlLoader and XmlNode.createElement share them. nodeCount is the next
     * element index, and nodes holds the elements created since the last reset.
     */
    static int nodeCount = 0;
    static StringList nodes = new StringList();

}
