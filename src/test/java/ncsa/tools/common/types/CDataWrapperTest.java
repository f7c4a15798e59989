/*
 * Checks that CDataWrapper parses an element string and unescapes its text entities, writes the
 * text back inside a CDATA section, and gives the same text when that output is parsed again.
 */
package ncsa.tools.common.types;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CDataWrapperTest {

    @Test
    public void keepsMarkupLiteralInCData() throws Exception {
        CDataWrapper w = new CDataWrapper("<script>if (a &lt; b &amp;&amp; c) go();</script>");
        assertEquals("script", w.getElementName());
        assertEquals("if (a < b && c) go();", w.getElementText());
        assertEquals("<script><![CDATA[if (a < b && c) go();]]></script>", w.asXML());
        assertEquals(w.getElementText(), new CDataWrapper(w.asXML()).getElementText());
    }
}
