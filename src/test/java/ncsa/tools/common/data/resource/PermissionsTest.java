/*
 * Checks that Permissions reads octal and nine-character symbolic modes, and that it reports them
 * back as three octal digits, as nine symbols and as nine separate booleans.
 */
package ncsa.tools.common.data.resource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PermissionsTest {

    /** The nine get...Can... answers, user read first, as '1' or '0'. */
    private static String bits(Permissions p) {
        // The booleans are listed in the same order as the symbolic string: user, group, all, each
        // as read, write, execute.
        boolean[] b = {p.getUserCanRead(), p.getUserCanWrite(), p.getUserCanExecute(),
                       p.getGroupCanRead(), p.getGroupCanWrite(), p.getGroupCanExecute(),
                       p.getAllCanRead(), p.getAllCanWrite(), p.getAllCanExecute()};
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(b[i] ? '1' : '0');
        }
        return sb.toString();
    }

    @Test
    public void readsOctalAndSymbolicForms() {
        Permissions p = new Permissions("755");
        assertEquals("755", p.getACL3());
        assertEquals("rwxr-xr-x", p.getACL9());
        // 755 is 111 101 101 in binary, the same bits as rwxr-xr-x.
        assertEquals("111101101", bits(p));
        // A leading 0 is accepted and dropped in the three-digit form.
        assertEquals("rw-r--r--", new Permissions("0644").getACL9());
        assertEquals("644", new Permissions("0644").getACL3());
        assertEquals("755", new Permissions("rwxr-xr-x").getACL3());
    }

    @Test
    public void eachBitAnswersForItselfBelow0400() {
        // 000 gives all dashes, so no bit is set by default.
        assertEquals("---------", new Permissions("000").getACL9());
        Permissions p = new Permissions("044");
        assertEquals("---r--r--", p.getACL9());
        assertEquals("000100100", bits(p));
        assertEquals("-w-------", new Permissions("-w-------").getACL9());
        for (int bit = 0; bit < 9; bit++) {
            StringBuffer expected = new StringBuffer("000000000");
            expected.setCharAt(bit, '1');
            // 0400 >> bit sets exactly one mode bit: bit 0 is user read and bit 8 (value 1) is all
            // execute. Each mode must set only its own answer.
            assertEquals(expected.toString(), bits(new Permissions((char) (0400 >> bit))));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnotherLength() {
        // Six symbols are neither three octal digits nor nine symbols.
        new Permissions("rw-r--");
    }
}
