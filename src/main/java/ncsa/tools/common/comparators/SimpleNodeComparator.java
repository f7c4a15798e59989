/*
 * Orders INode objects by name in natural String order, for sorting nodes or keeping them in
 * sorted collections.
 */
package ncsa.tools.common.comparators;

import java.util.Comparator;

import ncsa.tools.common.INode;

/**
 * Orders nodes by their names.
 */
public class SimpleNodeComparator implements Comparator {

    /**
     * {@inheritDoc}
     */
    public int compare(Object o1, Object o2) {
        // Both arguments are cast, so a non-INode throws ClassCastException.
        return ((INode) o1).getName().compareTo(((INode) o2).getName());
    }
}
