/*
 * Checks that CartesianProduct's default and RECURSIVE algorithms build the same set of
 * combinations, each a map from variable name to one of its values.
 */
package ncsa.tools.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class CartesianProductTest {

    private static Set both(Map variables, int size) {
        List iterative = CartesianProduct.getProduct(variables);
        // The recursive run gets its own copy of the variables.
        List recursive = CartesianProduct.getProduct(new LinkedHashMap(variables),
                                                     CartesianProduct.RECURSIVE);
        assertEquals(size, iterative.size());
        assertEquals(size, recursive.size());
        // The results are compared as sets, so the two algorithms may list the combinations in
        // different orders.
        assertEquals(new HashSet(iterative), new HashSet(recursive));
        return new HashSet(iterative);
    }

    @Test
    public void bothAlgorithmsGiveTheSameCombinations() {
        Map variables = new LinkedHashMap();
        variables.put("x", Arrays.asList(new Object[]{"1", "2"}));
        variables.put("y", Arrays.asList(new Object[]{"a", "b", "c"}));
        // 2 values of x times 3 values of y give 6 maps.
        Set product = both(variables, 6);
        Map combination = new LinkedHashMap();
        combination.put("x", "2");
        combination.put("y", "c");
        assertTrue(product.contains(combination));

        variables.put("z", Arrays.asList(new Object[]{"p", "q"}));
        // A third variable with 2 values doubles that to 12.
        assertEquals(12, both(variables, 12).size());
    }

    @Test
    public void anEmptyValueListGivesNoCombinations() {
        Map variables = new LinkedHashMap();
        variables.put("x", Arrays.asList(new Object[]{"1"}));
        variables.put("y", Arrays.asList(new Object[0]));
        // 1 times 0 is 0, so one empty list leaves no combinations.
        both(variables, 0);
    }
}
