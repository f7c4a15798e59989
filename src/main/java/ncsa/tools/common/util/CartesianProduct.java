package ncsa.tools.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * While not completely generic, this class does will accept any object as key and any list of
 * objects.  This will handle most variable data sets. Output is array of maps corresponding to the 
 * cartesian product of all the variables.
 */
public class CartesianProduct
{
    /**
     * Any value other than RECURSIVE selects the iterative algorithm in getProduct.
     */
    public final static int ITERATIVE = 0;
    public final static int RECURSIVE = 1;
    private CartesianProduct(){}
    
    
    /**
     * Leaves the caller's map unchanged. The result holds one map per combination, so {x=[1,2],
     * y=[a,b,c]} gives 6 maps, and any empty list makes the result empty.
     */
    public static List getProduct(Map variableLists)
    {
        return iterativeProduct(variableLists);
    }

    /**
     * This is the user API for getting the cross product of a set of variables.
     * @param variableLists the map of variable / list of values
     * @param algorithm one of RECURSIVE/ITERATIVE to identify the algorithm to use
     * @return List of Map, each map described the distinct elements added to the cross product
     */
    public static List getProduct(Map variableLists, int algorithm)
    {
        switch(algorithm)
        {
            case RECURSIVE:
                // The recursive form removes every entry from variableLists, leaving the caller's
                // map empty. It returns null rather than an empty list when the map starts empty.
                return recursiveProduct(variableLists, null);
            default:
                return iterativeProduct(variableLists);    
        }
    }

    /**
     * This adds all the variables to the head of the table so we can take the cross product.
     * @param key the key for the given variable list (head)
     * @param variables the current list of variable values, the head of the values list is removed
     * @param map this is the intermediate cross product map
     * @param accumulator this is the final product that is returned
     * @return the accumulator over the head of the variable list
     */
    private static List addVariablesToMap(Object key, List variables,
                                          Map map, List accumulator)
    {
        // Consumes variables from the front with one recursion per value, so stack depth grows
        // with the length of the list.
        if(variables.isEmpty())
            return accumulator;

        // get the head of the list
        Object value = variables.remove(0);

        // create the new map and add the current element to that map
        Map newMap = map == null ? new HashMap() : new HashMap(map);
        newMap.put(key, value);

        // add it to the accumulator and operate on the next variable
        accumulator.add(newMap);
        // Passes the original map, not newMap, so every value is combined with the same earlier
        // tuple.
        return addVariablesToMap(key, variables, map, accumulator);
    }

    /**
     * recursively work through each map/list pair and input arguments
     * @param head the current map/list pair to add
     * @param tupleMaps the cross product obtained
     * @param accumulator the current accumulator
     * @return the new cross product obtained
     */
    private static List addVariablesToMaps(Map.Entry head, List tupleMaps,
                                           List accumulator)
    {
        // pull out the head
        Object key = head.getKey();
        // Copied because addVariablesToMap empties the list it is given. Each call starts from the
        // full value list and leaves the caller's list intact.
        List variables = new ArrayList((List) head.getValue());

        // check to see if we should start the acc.
        if(tupleMaps == null)
        {
            // tupleMaps is null only for the first entry, which seeds one single-key map per
            // value.
            return addVariablesToMap(key, variables, null, accumulator);
        }

        // check to see if we are done
        if(tupleMaps.isEmpty())
            return accumulator;

        // get the head of the next set
        Map firstMap = (Map) tupleMaps.remove(0);

        // compute the new acc
        return addVariablesToMaps(head, tupleMaps,
                                  addVariablesToMap(key, variables, firstMap, accumulator));
    }

    /**
     * This is the iterative form of the algorithm.
     * @param variableLists
     * @return the cartesian product of the map/list pair
     */
    private static List iterativeProduct(Map variableLists)
    {
        //
        // set up the first Tuples
        //
        List lastMaps = new ArrayList();
        if(variableLists.isEmpty())
            return lastMaps;
        // Keys are combined in entry set order, and every output map holds one value for each key.
        Map.Entry[] entries = (Map.Entry[]) variableLists.entrySet().toArray(new Map.Entry[0]);

        // pull out the key/variable list from the first key/list pair
        Object varName = entries[0].getKey();
        List vars = (List) entries[0].getValue();

        // set up the first set of tuples (sets of size 1) as a starting point
        for(int i = 0;i < vars.size();i++)
        {
            Map tuple = new HashMap();
            tuple.put(varName, vars.get(i));
            lastMaps.add(tuple);
        }

        // add the rest of the variable lists as the k-th cartesian product
        for(int k = 1;k < entries.length;k++)
        {
            // get the k-th keys and values
            varName = entries[k].getKey();
            vars = (List) entries[k].getValue();

            // update at this level the tuples
            List nextMaps = new ArrayList();

            // iterator over all of the previous tuples
            for(int i = 0;i < lastMaps.size();i++)
            {
                Map tuple = (Map) lastMaps.get(i);
                // enumerate over all possible values in the variable list and add each variable orientation
                for(int j = 0;j < vars.size();j++)
                {
                    // set up a new map to act as the tuple, copy over all previous components
                    Map newTuple = new HashMap();
                    // Each combination gets its own map, so tuples with a common prefix share no
                    // state.
                    newTuple.putAll(tuple);
                    // add the new element to the cartesian produce
                    newTuple.put(varName, vars.get(j));
                    // add it to the acc
                    nextMaps.add(newTuple);
                }
            }
            lastMaps = nextMaps;
        }
        return lastMaps;
    }

    /**
     * This is the recursive form of the algorithm.
     */
    private static List recursiveProduct(Map variableLists, List tupleMaps)
    {
        if(variableLists.isEmpty())
            return tupleMaps;
        Map.Entry head = removeFirstEntry(variableLists);
        return recursiveProduct(variableLists, addVariablesToMaps(head, tupleMaps, new ArrayList()));
    }

    /**
     * Helper method to pull the first element off of the map's iterator.
     * This is used to pull out the head of the map on the next recursion
     * and make sure to remove it from the input argument
     * @param map and object from which we pull the first entry
     * @return the entry as a map entry (key/value) from the entry set
     */
    private static Map.Entry removeFirstEntry(Map map)
    {
        // Only called on a non-empty map, because recursiveProduct checks for emptiness first.
        Map.Entry firstEntry = (Map.Entry) map.entrySet().toArray(new Map.Entry[0])[0];
        map.remove(firstEntry.getKey());
        return firstEntry;
    }

}
