package ncsa.tools.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ncsa.tools.common.INode;
import ncsa.tools.common.exceptions.CycleException;

/**
 * This class it to hold partition related utilities on a tree
 */
public class DepthPartition
{
    private DepthPartition(){}

    /**
     * Returns all leaves (children == null), in other words
     * return all nodes that do not have any children
     */
    public static INode[] findLeaves(INode[] nodes)
    {
        List leaves = new ArrayList();
        INode[] children;
        for(int i = 0; i < nodes.length;i++)
        {
            children = nodes[i].getChildren();
            // A null children array and an empty one both count as a leaf.
            if(children == null || children.length == 0)
                leaves.add(nodes[i]);
        }
        return (INode[]) leaves.toArray(new INode[0]);
    }

    /**
     * Returns all roots (dependencies == null), in other words
     * return all the top level nodes that do not depend on other parents
     */
    public static INode[] findRoots(INode[] nodes)
    {
        List roots = new ArrayList();
        INode[] dependencies;
        for(int i = 0; i < nodes.length;i++)
        {
            dependencies = nodes[i].getDependencies();
            if(dependencies == null || dependencies.length == 0)
                roots.add(nodes[i]);
        }
        return (INode[]) roots.toArray(new INode[0]);
    }

    /** forwards the argument */
    public static List[] getNodeNamePartitions(Collection nodes)
            throws CycleException
    {
        return getNodeNamePartitions((INode[]) nodes.toArray(new INode[0]));
    }

    /**
     * Returns an array of item partitions by level.
     * For example index 4 in the return array is a List of all items
     * that are children of index 3 and every item in list at index
     * 4 appears as a child of some item at index 3
     *
     * @param nodes the array of nodes to partition
     * @throws CycleException if a cycle was detected
     * @return a partition of the given nodes, 0 are roots, ... maxDepth are leaves
     */
    public static List[] getNodeNamePartitions(INode[] nodes)
            throws CycleException
    {
        // Only nodes reachable from a root are partitioned. If every node has dependencies, the
        // result is a single null slot.
        INode[] roots = findRoots(nodes);
        Map depths = new HashMap(); // name/depth
        Map visited = new HashMap(); // names on the current path
        int maxDepth = 0;
        // iterate over the roots, the items with no parents
        for(int i = 0; i < roots.length;i++)
            // recordDepth is recursive, and will visit every tree from the given root
            // and record the depth and the max depth it saw
            maxDepth = Math.max(maxDepth, recordDepth(roots[i], 0, depths, visited));
        // the map now holds all item names and their max depth from any root
        // we so convert this to a list of lists
        return partitionFromMap(depths, maxDepth);
    }

    /**
     * Helper method to build the list of list from the depth/maxdepth entried
     * @param depths map containing key=name, value=depth of tree
     * @param maxDepth gives the max depth of this tree
     * @return an array of partitions from the depths map
     */
    private static List[] partitionFromMap(Map depths, int maxDepth)
    {
        // Slots for depths at which no node was recorded stay null.
        List[] partitions = new List[maxDepth + 1];
        Iterator i = depths.entrySet().iterator();
        Map.Entry entry;
        String name;
        Integer depth;
        while(i.hasNext())
        {
            entry = (Map.Entry) i.next();
            name = (String) entry.getKey();
            depth = (Integer) entry.getValue();
            if(partitions[depth] == null)
                partitions[depth] = new ArrayList();
            partitions[depth].add(name);
        }
        return partitions;
    }

    /**
     * A node reached by several paths is visited once per path and keeps the longest depth, so the
     * work grows with the number of paths, not nodes. Nodes are keyed by name, so nodes with equal
     * names are merged.
     */
    private static int recordDepth(INode current, int depth, Map depths, Map visited)
            throws CycleException
    {
        // A null child raises maxDepth to one level below its parent without recording a node, so
        // the deepest slot can be null.
        if(current == null)
            return depth;
        String name = current.getName();
        // visited holds only the names on the current path, so a shared descendant reached again
        // by another path is not treated as a cycle.
        if(visited.containsKey(name))
            throw new CycleException("cycle found for " + name +
                                     " at current depth " + depth);
        // check first to see if we already processed this node
        Integer entry = (Integer) depths.get(name);
        if(entry == null)
        {
            // node never seen, either a root or parent, so fall through
            depths.put(name, new Integer(depth));
        }
        else
        {
            // seen this before (a diamond intersection), so max out
            // the depth and continue
            depths.put(name, new Integer(Math.max(entry.intValue(), depth)));
        }
        INode[] children = current.getChildren();

        int maxDepth = depth;
        if(children != null)
        {
            // Added before descending and removed afterwards, so the path set is restored before
            // the next sibling's subtree.
            visited.put(name, null);
            for(int i = 0; i < children.length;i++)
                maxDepth = Math.max(maxDepth,
                                    recordDepth(children[i], depth + 1, depths, visited));
            visited.remove(name);
        }
        return maxDepth;
    }
}
