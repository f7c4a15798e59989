/*
 * Resolves a type name to a Class. The eight primitive names, which Class.forName cannot load,
 * come from a fixed map; every other name goes to Class.forName.
 */
package ncsa.tools.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility methods on types.
 */
public class TypeUtils
{
    /**
     * Filled once in the static block and only read afterwards. It is keyed by Class.getName, such
     * as "int".
     */
    private static final Map PRIMITIVES = new HashMap();

    static
    {
        Class[] primitives = {boolean.class, byte.class, char.class, short.class,
                              int.class, long.class, float.class, double.class};
        for(int i = 0;i < primitives.length;i++)
            PRIMITIVES.put(primitives[i].getName(), primitives[i]);
    }

    // utility class, not to be instantiated
    private TypeUtils()
    {
    }

    /**
     * @param type a primitive type name such as "int", or a class name
     * @return the class for the type name
     * @throws ClassNotFoundException if no such class exists
     */
    public static Class getClassForName(String type) throws ClassNotFoundException
    {
        Class clazz = (Class) PRIMITIVES.get(type);
        if(clazz != null)
            return clazz;
        // Array names such as "[I" also load here, but "int[]" and "void" throw
        // ClassNotFoundException.
        return Class.forName(type);
    }
}
