package ncsa.tools.common.util;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ncsa.tools.common.IQueue;
import ncsa.tools.common.NCSAConstants;

/**
 * This class holds a few utility methods used for allocation resources.
 * 
 */
public class AllocationUtils
{

    /**
     * Encoded with the platform default charset, the same one used for the resource names written
     * to the sink.
     */
    private static final byte[] LINE_BREAK = NCSAConstants.LINE_SEP.getBytes();


    // utility class, not to be instantiated
    private AllocationUtils()
    {
    }

    /**
     * Method addResources
     * 
     * @param ranOn the map of known resources
     * @param resources the array of resources to add the given retry count
     * @param retry the retry count
     */
    public static void addResources(Map ranOn, String[] resources, int retry)
    {
        // Each value in ranOn is a comma-separated list of retry counts. Adding "a" with retry 2
        // gives "2", and adding it again with retry 3 gives "2,3". The map must hold only String
        // values.
        for(int i = 0;i < resources.length;i++)
        {
            String value = (String) ranOn.get(resources[i]);
            if(value == null)
                value = retry + "";
            else
                value += "," + retry;
            ranOn.put(resources[i], value);
        }
    }

    /**
     * Method assignResources
     *
     * @param source   the queue of current available resources
     * @param ranOn   the map of known resources
     * @param count     the number of resources to allocate
     */
    public static boolean assignResources(IQueue source, Map ranOn, int count, OutputStream sink)
            throws Throwable
    {
        // Opened before the try, so the finally block closes the queue only after open has
        // returned.
        source.open();
        try
        {            
            // if the queue is empty then allocation cannot take place
            if(source.isEmpty())
                return false;

            // first determine how many resources in the queue do not exist
            // in the map
            int numUnused = 0;
            // A null or empty map counts every queued resource as unused.
            if(ranOn == null || ranOn.isEmpty())
            {
                numUnused = source.size();
            }
            else
            {
                Iterator i = source.iterator();
                while(i.hasNext())
                {
                    String resource = (String) i.next();
                    if(!ranOn.containsKey(resource))
                        numUnused++;
                }
            }

            // if there is enough in the queue use them first
            numUnused = Math.min(numUnused, count);
            int assigned = 0;
            // When count is zero or less, nothing is written here and control falls through to the
            // partition search.
            if(numUnused > 0)
            {
                // Takes numUnused entries from the head of the queue, in queue order.
                for(int i = 0;i < numUnused;i++)
                {
                    String resource = (String) source.dequeue();
                    sink.write(resource.getBytes());
                    sink.write(LINE_BREAK);
                    assigned++;
                }
                if(ranOn != null)
                {
                    // Any shortfall up to count is filled with keys of ranOn in map iteration
                    // order. If the keys run out, fewer than count are written and true is still
                    // returned.
                    Iterator i = ranOn.keySet().iterator();
                    while(i.hasNext() && assigned < count)
                    {
                        String resource = (String) i.next();
                        sink.write(resource.getBytes());
                        sink.write(LINE_BREAK);
                        assigned++;
                    }
                }
                sink.flush();
                return true;
            }

            //
            // There was not enough empty resources, so now search through
            // the queue and find one that has not been run on the families 
            // that the current resources belong to
            //

            // create the partitions by resource level id
            List[] partitions = AllocationUtils.partition(ranOn);

            //
            // Now traverse through the queue and find one
            // that does not appear in any of the child partitions.
            //
            // Assume that since the queue is shrinking that it will 
            // eventually reach an acceptable resource
            //

            // This container stores all of the running resources that exist 
            // in the partitions that the one in the queue is part of.  Am
            // interested in only the keys of this map
            Map visited = new HashMap();
            // This variable is holding onto the first resources that is okay 
            // to run on
            String newMember = null;
            // iterate over all of the remaining resources in the queue
            Iterator i = source.iterator();
            // This point is reached when ranOn is non-empty and every queued resource is one of
            // its keys, or when count is zero or less. Each queued resource is tried in turn until
            // one yields exactly count.
            while(i.hasNext())
            {
                // Reset for each candidate, so counts and members from the previous resource do
                // not carry over.
                assigned = 0;
                newMember = null;
                visited.clear();
                // fetch the current resources
                String resource = (String) i.next();

                //
                // find all of the partitions the current source resource is in
                //
                String key = null;
                // The retry list of this resource names slots that partition() filled from the
                // same map, so partitions[retry] is in range and not null.
                String value = (String) ranOn.get(resource);
                // A null value never ran, and partition() skips it, so it is skipped here as well.
                if(value == null)
                    continue;
                String[] index = value.split(",");
                for(int j = 0;j < index.length;j++)
                {
                    int retry = Integer.parseInt(index[j]);
                    for(int k = 0;k < partitions[retry].size();k++)
                    {
                        key = (String) partitions[retry].get(k);
                        visited.put(key, null);
                    }
                }

                // iterate over all of the running resources on a family basis
                Iterator keys = ranOn.keySet().iterator();
                while(keys.hasNext())
                {
                    // determine if the current running resource exists on the 
                    // same partition as the queued resource
                    key = (String) keys.next();
                    // newMember is the first key, in map iteration order, that shares no retry
                    // level with the queued resource.
                    if(!visited.containsKey(key))
                    {
                        // this running resource is in none of the partitions
                        // of the current source resource
                        newMember = key;
                        break;
                    }
                }
                if(newMember != null)
                {
                    // this is an acceptable running resources for the new replication jobs
                    assigned += 2;
                    // take out of visited the current source resources
                    visited.remove(resource);
                    // The 2 counts the new member and the queued resource, and the other members
                    // of its levels are added. If "a" shares level 1 with "b" and "c", visited is
                    // {a,b,c}, and removing "a" gives 2 + 2 = 4.
                    assigned += visited.size();
                    if(assigned == count)
                        break;
                }
                if(assigned == count)
                    break;
            }
            // Fails unless some queued resource produced exactly count. A candidate that
            // overshoots is not trimmed.
            if((newMember == null) || (assigned != count))
                return false;
            else
            {
                // assign the current source resources as well
                sink.write(newMember.getBytes());
                sink.write(LINE_BREAK);
                // After newMember, count - 1 entries are taken from the head of the queue, and
                // these need not include the resource matched above.
                for(int m = 1;m < count;m++)
                {
                    String resource = (String) source.dequeue();
                    sink.write(resource.getBytes());
                    sink.write(LINE_BREAK);
                }                
                return true;
            }
        }
        finally
        {
            source.close();
        }
    }

    /**
     * Method getExcludes
     *
     * @param ofIntIds   a description of the Parameter     
     *
     * @return   The excludes value
     */
    public static String getExcludes(List ofIntIds)
    {
        // Joins the elements with commas in list order, so [3, 5] gives "3,5" and an empty list
        // gives an empty string.
        StringBuffer sb = new StringBuffer();
        Iterator i = ofIntIds.iterator();
        if(i.hasNext())
            sb.append(i.next());
        while(i.hasNext())
        {
            sb.append(",").append(i.next());
        }
        return sb.toString();
    }

    /**
     * Method partition
     *
     * @param resources the map of known resources
     *
     * @return    the partitions as a list of resources grouped by resources level
     */
    public static List[] partition(Map resources)
    {
        // One slot per retry level from 0 to the highest level seen. Each slot lists the resources
        // whose value names that level, or is null if none does. For {a="0,2", b="2"} the result
        // is [[a], null, [a, b]].
        Vector groupsByIndex = new Vector();
        Iterator i = resources.entrySet().iterator();
        while(i.hasNext())
        {
            // load the mapping and process only if the mapping is not null
            Map.Entry entry = (Map.Entry) i.next();
            String value = (String) entry.getValue();
            String resource = (String) entry.getKey();

            if(value == null)
            {
                // this resources was part of the allocation request but it 
                // never ran and will be available for allocation but must
                // be skipped at the moment
                continue;
            }

            // for each resource level insure that the group exists
            String[] index = value.split(",");

            // iterate over each resource level specified in the index
            for(int j = 0;j < index.length;j++)
            {
                // get the current resources level
                int k = Integer.parseInt(index[j]);

                // add that we've seen this resources level
                if(groupsByIndex.size() <= k)
                    groupsByIndex.setSize(k + 1);

                // insure that the resources level exists
                List group = (List) groupsByIndex.elementAt(k);
                // A level repeated within one value adds the resource to that slot twice, and a
                // non-numeric level throws NumberFormatException.
                if(group == null)
                {
                    // this level has not been seen before, so add it
                    group = new ArrayList();
                    groupsByIndex.setElementAt(group, k);
                }

                // add the current resources to the list of resources in the 
                // current resources level
                group.add(resource);
            }
        }
        // The array keeps the null slots of levels that no resource named.
        return (List[]) groupsByIndex.toArray(new List[0]);
    }
}
