/*
 * Tests DepthPartition on BaseNode graphs: finding nodes without parents or without children,
 * grouping node names by depth, and rejecting a cycle.
 */
package ncsa.tools.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ncsa.tools.common.INode;
import ncsa.tools.common.exceptions.CycleException;
import ncsa.tools.common.types.BaseNode;

import org.junit.Test;

public class DepthPartitionTest {

    private static BaseNode node(String name) {
        BaseNode n = new BaseNode();
        n.setName(name);
        return n;
    }

    @Test
    public void partitionsADiamondAtItsDeepestLevel() throws Exception {
        BaseNode r = node("r"), a = node("a"), b = node("b"), c = node("c"), d = node("d");
        r.addChild(a);
        r.addChild(b);
        a.addChild(d);
        b.addChild(c);
        c.addChild(d);
        INode[] all = {a, b, c, d, r};
        // r is the only node with no parent, and d the only one with no children.
        assertArrayEquals(new INode[]{r}, DepthPartition.findRoots(all));
        assertArrayEquals(new INode[]{d}, DepthPartition.findLeaves(all));

        List[] partitions = DepthPartition.getNodeNamePartitions(Arrays.asList(all));
        List sorted = new ArrayList();
        for (int i = 0; i < partitions.length; i++) {
            Collections.sort(partitions[i]);
            sorted.add(partitions[i]);
        }
        // d is reachable at depth 2 through a and at depth 3 through b and c, and it lands at 3,
        // the longest path. Each level is sorted first so the check does not depend on order
        // within a level.
        assertEquals("[[r], [a, b], [c], [d]]", sorted.toString());
    }

    @Test(expected = CycleException.class)
    public void aCycleBelowARootThrows() throws Exception {
        BaseNode r = node("r"), x = node("x"), y = node("y");
        r.addChild(x);
        x.addChild(y);
        // x and y are each other's child, forming a cycle under the root r.
        y.addChild(x);
        DepthPartition.getNodeNamePartitions(new INode[]{r, x, y});
    }
}
