/*
 * Wraps a Vector in two roles. As a list of strings, split and join convert it to and from one
 * string, which XmlLoader uses to rewrite line breaks and whitespace. As a list of XmlNodes,
 * setField assigns their fields by index.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class StringList
{

    public StringList()
    {
        elements = new Vector();
    }

    public final Object getElement(int i)
    {
        return elements.elementAt(i);
    }

    public final void insertElement(Object o, int i)
    {
        elements.insertElementAt(o, i);
    }

    // Sets one field of the node stored at the given index; the field is chosen by its literal name.
    public final void setField(Object value, int i, String fieldName)
    {
        XmlNode node = (XmlNode)elements.elementAt(i);
        // Names are compared by reference, so fieldName must be an interned string such as a
        // literal. An equal string built at run time, or any other name, changes nothing.
        if(fieldName == "name")
            node.name = (String)value;
        else
        if(fieldName == "attributes")
            node.attributes = (Hashtable)value;
        else
        if(fieldName == "contents")
            node.contents = (StringList)value;
        else
        if(fieldName == "value")
            node.value = (String)value;
    }

    public final int size()
    {
        return elements.size();
    }

    /**
     * Replaces the contents. Consecutive, leading or trailing separators give empty strings; for
     * example, "a,,b" split on "," is "a", "", "b", and empty text gives one empty string. The
     * separator must not be empty, or indexOf keeps finding it at start and the loop never ends.
     */
    final void split(String text, String separator)
    {
        elements.removeAllElements();
        int start = 0;
        int separatorLength = separator.length();
        int found;
        while((found = text.indexOf(separator, start)) != -1) 
        {
            elements.addElement(text.substring(start, found));
            start = found + separatorLength;
        }
        elements.addElement(text.substring(start));
    }

    /**
     * Puts the separator only between elements, so an empty list gives "".
     */
    final String join(String separator)
    {
        StringBuffer stringbuffer = new StringBuffer();
        for(int i = 0; i < elements.size();)
        {
            stringbuffer.append(elements.elementAt(i));
            if(++i < elements.size())
                stringbuffer.append(separator);
        }

        return stringbuffer.toString();
    }

    private Vector elements;
}
