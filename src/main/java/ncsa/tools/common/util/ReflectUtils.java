/*
 * Wraps java.beans introspection and plain reflection. It lists a class's bean attributes as
 * name/type strings, builds accessor names from attribute names and calls a public method by name.
 * Type names come from Class.getName, the form TypeUtils.getClassForName reads back.
 */
package ncsa.tools.common.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility methods for reflection on bean attributes.
 */
public class ReflectUtils
{
    // utility class, not to be instantiated
    private ReflectUtils()
    {
    }

    /**
     * Lists the bean attributes of a class, such as {"count", "int"} for setCount(int).
     *
     * @param clazz the class to inspect
     * @param settable if true, only attributes with a public setter are listed
     * @return one {attributeName, typeName} pair per attribute
     * @throws IntrospectionException if the class cannot be inspected
     */
    public static String[][] getAttributes(Class clazz, boolean settable)
            throws IntrospectionException
    {
        // Stopping at Object keeps getClass from showing up as a "class" attribute.
        BeanInfo info = Introspector.getBeanInfo(clazz, Object.class);
        PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
        List attributes = new ArrayList();
        for(int i = 0;i < descriptors.length;i++)
        {
            // With settable true, read-only attributes that have only a getter are skipped.
            if(settable && descriptors[i].getWriteMethod() == null)
                continue;
            Class type = descriptors[i].getPropertyType();
            // Indexed-only properties have no plain type and are left out.
            if(type == null)
                continue;
            // Primitives give names such as "int", classes give "java.lang.String", and an int
            // array gives "[I".
            attributes.add(new String[]{descriptors[i].getName(), type.getName()});
        }
        return (String[][]) attributes.toArray(new String[0][]);
    }

    /**
     * @param prefix the method prefix, such as "set"
     * @param attribute the attribute name, such as "count"
     * @return the method name, such as "setCount"
     */
    public static String getMethodName(String prefix, String attribute)
    {
        // The attribute must be non-empty, since charAt(0) throws on "".
        return prefix + Character.toUpperCase(attribute.charAt(0)) + attribute.substring(1);
    }

    /**
     * Invokes a public method on the target.
     *
     * @param methodName the name of the method
     * @param target the object to invoke the method on
     * @param types the parameter types of the method
     * @param args the arguments
     * @return the method's return value
     * @throws Exception if the method cannot be found or invoked
     */
    public static Object invokeOn(String methodName, Object target, Class[] types, Object[] args)
            throws Exception
    {
        // getMethod finds only public methods, inherited ones included, and needs exact parameter
        // types: Integer.class will not match an int parameter. Exceptions thrown by the method
        // arrive wrapped in InvocationTargetException.
        return target.getClass().getMethod(methodName, types).invoke(target, args);
    }
}
