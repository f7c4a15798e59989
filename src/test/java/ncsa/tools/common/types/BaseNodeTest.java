/*
 * Exercises BaseNode as a graph node. Adding a child also records the parent as that child's
 * dependency, and both lists come back ordered by name. The graph round-trips through Java
 * serialization and through a dom4j element, and a node of another INode implementation is
 * refused.
 */
package ncsa.tools.common.types;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;

import ncsa.tools.common.INode;

import org.dom4j.Element;
import org.junit.Test;

public class BaseNodeTest {

    static BaseNode node(String name) {
        BaseNode n = new BaseNode();
        n.setName(name);
        return n;
    }

    @Test
    public void linksBothSidesSortedByName() {
        // b is added before a, and c is linked from its own side, yet the children come back as a,
        // b, c, so the order is by name, not by insertion.
        BaseNode root = node("root"), b = node("b"), a = node("a"), c = node("c");
        root.addChild(b);
        root.addChild(a);
        c.addDependency(root);
        assertArrayEquals(new INode[]{a, b, c}, root.getChildren());
        assertArrayEquals(new String[]{"a", "b", "c"}, root.getChildNames());
        assertArrayEquals(new INode[]{root}, a.getDependencies());
        assertArrayEquals(new INode[]{root}, c.getDependencies());
        assertArrayEquals(new String[]{"root"}, c.getDependencyNames());
    }

    @Test
    public void survivesSerializationWithItsChildren() throws Exception {
        BaseNode root = node("root");
        root.addChild(node("a"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(root);
        out.close();
        BaseNode read = (BaseNode) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertArrayEquals(new String[]{"a"}, read.getChildNames());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnotherNodeType() {
        // A dynamic proxy gives an INode that is not a BaseNode; every method on it returns null.
        INode other = (INode) Proxy.newProxyInstance(INode.class.getClassLoader(),
            new Class[]{INode.class}, (proxy, method, args) -> null);
        node("root").addChild(other);
    }

    @Test
    public void readsBackItsElementInBothForms() {
        BaseNode mid = node("mid");
        node("root").addChild(mid);
        // mid now has two parents, so its dependency names are other and root, in name order.
        node("other").addChild(mid);
        mid.addChild(node("leaf"));
        for (int form = 0; form < 2; form++) {
            // Both forms are tried. With the flag set, the dependency names go into a comma-joined
            // dependencyNames attribute; without it, that attribute is absent. The copy is read
            // with the same flag.
            mid.dependencyNameAsAttribute = form == 1;
            Element e = mid.asElement();
            assertEquals(form == 1 ? "other,root" : null, e.attributeValue("dependencyNames"));
            BaseNode copy = new BaseNode();
            copy.dependencyNameAsAttribute = form == 1;
            copy.initializeFromElement(e);
            assertEquals("mid", copy.getName());
            assertArrayEquals(new String[]{"other", "root"}, copy.getDependencyNames());
            assertArrayEquals(new String[]{"leaf"}, copy.getChildNames());
        }
    }
}
