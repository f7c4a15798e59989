/*
 * Checks LinkedListQueue's order: entries come out in the order they went in, peek and the
 * iterator read without removing, and dequeue on an empty queue throws the expected
 * NoSuchElementException.
 */
package ncsa.tools.common.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;

import org.junit.Test;

public class LinkedListQueueTest {

    @Test(expected = NoSuchElementException.class)
    public void firstInFirstOutUntilEmpty() throws Throwable {
        LinkedListQueue q = new LinkedListQueue();
        q.enqueue("a");
        q.enqueue("b");
        q.enqueue("c");
        assertEquals(3, q.size());
        assertEquals("a", q.peek());
        assertEquals("a", q.dequeue());
        assertEquals("b", q.dequeue());
        assertEquals("c", q.iterator().next());
        assertEquals("c", q.dequeue());
        assertTrue(q.isEmpty());
        q.dequeue();
    }
}
