/*
 * Checks the exception types: AuthenticationException keeps the message it was given apart from
 * getMessage and keeps it through Java serialization, and FailedComparisonException passes its
 * message and cause up to BaseCommonException.
 */
package ncsa.tools.common.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class ExceptionsTest {

    @Test
    public void authenticationKeepsTheActualMessageApart() {
        Throwable cause = new IllegalStateException("expired");
        AuthenticationException e = new AuthenticationException("denied", cause);
        assertEquals("denied", e.getActualMessage());
        // With only a cause, no actual message is stored, and getMessage falls back to the cause's
        // toString, as Throwable does for a cause-only constructor.
        AuthenticationException causeOnly = new AuthenticationException(cause);
        assertNull(causeOnly.getActualMessage());
        assertEquals(cause.toString(), causeOnly.getMessage());
    }

    @Test
    public void authenticationSurvivesSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new AuthenticationException("denied"));
        out.close();
        // Writing the exception to an in-memory object stream and reading it back shows that the
        // actual message is part of its serialized state.
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("denied", ((AuthenticationException) read).getActualMessage());
    }

    @Test
    public void failedComparisonCarriesMessageAndCause() {
        Throwable cause = new IllegalStateException();
        BaseCommonException e = new FailedComparisonException("differs", cause);
        assertEquals("differs", e.getMessage());
        assertSame(cause, e.getCause());
    }
}
