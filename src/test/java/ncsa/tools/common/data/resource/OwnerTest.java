/*
 * Checks Owner's text form and length, one field at a time, from an empty owner up.
 */
package ncsa.tools.common.data.resource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OwnerTest {

    @Test
    public void showsAndMeasuresUserAndGroup() {
        Owner o = new Owner();
        // An unset user or group shows as empty text and adds nothing to the length.
        assertEquals("(user: )(group: )", o.toString());
        assertEquals(0, o.length());
        o.setUser("alice");
        assertEquals("(user: alice)(group: )", o.toString());
        assertEquals(5, o.length());
        o.setGroup("staff");
        assertEquals("(user: alice)(group: staff)", o.toString());
        // The length is the sum of the two names: "alice" plus "staff" gives 5 + 5 = 10.
        assertEquals(10, o.length());
    }
}
