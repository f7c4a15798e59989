/*
 * Tests AllocationUtils. It records which levels each resource ran on and splits that record into
 * one list per level. It also writes a requested number of resources to a stream, one per line:
 * first queued ones that have not run, then matches found in the record.
 */
package ncsa.tools.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ncsa.tools.common.NCSAConstants;
import ncsa.tools.common.types.LinkedListQueue;

import org.junit.Test;

public class AllocationUtilsTest {

    private static LinkedListQueue queue(String[] entries) throws Throwable {
        LinkedListQueue q = new LinkedListQueue();
        for (int i = 0; i < entries.length; i++) {
            q.enqueue(entries[i]);
        }
        return q;
    }

    /**
     * Builds the expected stream output: each name followed by the line separator from
     * NCSAConstants.
     */
    private static String lines(String[] names) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]).append(NCSAConstants.LINE_SEP);
        }
        return sb.toString();
    }

    @Test
    public void buildsRetryListsAndPartitionsByLevel() {
        Map ranOn = new LinkedHashMap();
        AllocationUtils.addResources(ranOn, new String[]{"a", "b"}, 2);
        AllocationUtils.addResources(ranOn, new String[]{"a"}, 0);
        ranOn.put("idle", null);
        // A second level for the same resource is appended after a comma, so a holds "2,0".
        assertEquals("{a=2,0, b=2, idle=null}", ranOn.toString());
        // There is one slot per level up to the highest, 2 here. Level 1 has no resources and is
        // null, and idle, which has no level, appears in none.
        assertEquals("[[a], null, [a, b]]", Arrays.asList(AllocationUtils.partition(ranOn)).toString());
        assertEquals("3,5", AllocationUtils.getExcludes(Arrays.asList(new Integer[]{3, 5})));
        assertEquals("", AllocationUtils.getExcludes(Collections.EMPTY_LIST));
    }

    @Test
    public void assignsUnusedResourcesFirstThenTopsUpFromTheMap() throws Throwable {
        Map ranOn = new LinkedHashMap();
        ranOn.put("a", "0");
        LinkedListQueue source = queue(new String[]{"x", "y", "a"});
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        // x and y are not in the record and go out first; a, which has run, fills the third place,
        // and one entry stays in the queue.
        assertTrue(AllocationUtils.assignResources(source, ranOn, 3, sink));
        assertEquals(lines(new String[]{"x", "y", "a"}), sink.toString());
        assertEquals(1, source.size());

        assertFalse(AllocationUtils.assignResources(new LinkedListQueue(), ranOn, 1, sink));
    }

    @Test
    public void searchesThePartitionsWhenEveryQueuedResourceHasRun() throws Throwable {
        Map ranOn = new LinkedHashMap();
        ranOn.put("a", "0");
        ranOn.put("b", "0");
        ranOn.put("c", "1");
        ranOn.put("idle", null);
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        // a shares level 0 with b; c is on no level of a: c, a and b make 3
        assertTrue(AllocationUtils.assignResources(queue(new String[]{"a", "b"}), ranOn, 3, sink));
        assertEquals(lines(new String[]{"c", "a", "b"}), sink.toString());

        sink.reset();
        // Only three resources have a level, so four cannot be met; the call returns false and
        // writes nothing.
        assertFalse(AllocationUtils.assignResources(queue(new String[]{"a", "b"}), ranOn, 4, sink));
        assertEquals(0, sink.size());

        // idle never ran, so it is passed over and a is matched
        assertTrue(AllocationUtils.assignResources(queue(new String[]{"idle", "a"}), ranOn, 3, sink));
        // The sink was reset before the failed call, which wrote nothing, so it holds only this
        // call's three lines.
        assertEquals(lines(new String[]{"c", "idle", "a"}), sink.toString());
    }
}
