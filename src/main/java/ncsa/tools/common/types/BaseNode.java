package ncsa.tools.common.types;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import ncsa.tools.common.INode;
import ncsa.tools.common.IUserFacing;
import ncsa.tools.common.comparators.SimpleNodeComparator;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>
 * Basic functionality provided to {@link INode} implementations. Implementing
 * classes may access each other's data without using accessor methods
 * (i.e. 'children' variable).
 * </p>
 */
public class BaseNode implements INode, IUserFacing {

    /**
     * Static, so that it is not serialized with the node.
     */
    private static final Logger logger = Logger.getLogger(BaseNode.class);

    /**
     * Unique id.
     */
    private static final long serialVersionUID = 10001L;

    /**
     * Name of attribute referencing name of this item.
     */
    protected static final String TAG_NAME = "name";

    /**
     * Name of tag referencing names of child items as 1 or more comma-separated
     * string. Default.
     */
    protected static final String TAG_CHILDREN = "childNames";

    /**
     * Name of tag of attribute referencing names of dependency items as 1 or more
     * comma-separated strings. Default.
     */
    protected static final String TAG_DEPENDENCIES = "dependencyNames";

    /**
     *
     * For sorting output.
     */
    protected static SimpleNodeComparator comparator = new SimpleNodeComparator();

    /**
     * Unique name/label for this node.
     */
    protected String name;

    /**
     * Dependency nodes.
     */
    protected Set dependencies;

    /**
     * Child nodes.
     */
    protected Set children;

    /**
     * Names of dependency nodes.
     */
    protected List dependencyNames;

    /**
     * Names of child nodes.
     */
    protected List childNames;

    /**
     * Flags dependency names as attribute if true, false (default) implies
     * string content of element.
     */
    protected boolean dependencyNameAsAttribute = false;

    /**
     * Constructor.
     */
    public BaseNode() {
        // All four collections start empty, and setChildren/setDependencies never leave them null,
        // so other methods iterate without null checks.
        dependencies = new HashSet();
        children = new HashSet();
        dependencyNames = new ArrayList();
        childNames = new ArrayList();
    }

    /**
     * {@inheritDoc}
     */
    public void addChild(INode child) throws IllegalArgumentException {
        // A null child is ignored and does not raise an exception.
        if (child == null) {
            return;
        }
        // Only BaseNode children are accepted because the back-link goes through the protected
        // addDependencyToChild.
        if (!(child instanceof BaseNode)) {
            throw new IllegalArgumentException(
                "child " + child + " must be of type " + BaseNode.class);
        }

        // Both sides are linked: this node records the child, and the child records this node as a
        // dependency. The one-sided helper is used so that the child does not call back into
        // addChild and recurse.
        children.add(child);
        ((BaseNode) child).addDependencyToChild(this);
    }

    /**
     * {@inheritDoc}
     */
    public void addChildName(String name) {
        childNames.add(name);
    }

    /**
     * {@inheritDoc}
     */
    public void addDependency(INode dependency) throws IllegalArgumentException {
        // A null dependency is ignored and does not raise an exception.
        if (dependency == null) {
            return;
        }
        if (!(dependency instanceof BaseNode)) {
            throw new IllegalArgumentException(
                "dependency " + dependency + " must by of type " +
                BaseNode.class);
        }
        // This mirrors addChild: the dependency gains this node as a child through the one-sided
        // helper, which avoids calling back into addDependency.
        dependencies.add(dependency);
        ((BaseNode) dependency).addChildToDependency(this);
    }

    /**
     * {@inheritDoc}
     */
    public void addDependencyName(String name) {
        dependencyNames.add(name);
    }

    /**
     * {@inheritDoc}
     */
    public Element asElement() {
        Element element = DocumentHelper.createElement("node");

        if (name != null) {
            element.addAttribute(TAG_NAME, name);
        }
        // display dependency names (default) as elements with data text
        //
        String[] names = getDependencyNames();
        // Names are joined with commas, so ["a","b","c"] becomes "a,b,c". Nothing is written when
        // the list is empty. Names must not contain commas, because initializeFromElement splits
        // on them.
        StringBuffer sb = new StringBuffer();
        if (names.length > 0) {
            sb.append(names[0]);
            for (int i = 1; i < names.length; i++) {
                sb.append(",");
                sb.append(names[i]);
            }
            // chose between attribute or tag/string
            //
            if (dependencyNameAsAttribute) {
                // The reader looks in only one place, chosen by this same flag, so it must be set
                // the same way when the element is read back.
                element.addAttribute(TAG_DEPENDENCIES, sb.toString());
            }
            else {
                element.addElement(TAG_DEPENDENCIES).addText(sb.toString());
            }
        }
        // display children names as elements with data text
        //
        names = getChildNames();
        // The buffer is reused. Without this reset, child names would be appended after the
        // dependency names.
        sb.setLength(0);
        if (names.length > 0) {
            sb.append(names[0]);
            for (int i = 1; i < names.length; i++) {
                sb.append(",");
                sb.append(names[i]);
            }
            // Child names are always written as element text, whatever dependencyNameAsAttribute
            // says.
            element.addElement(TAG_CHILDREN).addText(sb.toString());
        }

        return element;
    }

    /**
     * {@inheritDoc}
     */
    public String[] getChildNames() {
        // The name list is refreshed from the node set first. The returned array is separate from
        // the internal list.
        getNamesOfChildren();
        return (String[]) childNames.toArray(new String[0]);
    }

    /**
     * {@inheritDoc}
     */
    public INode[] getChildren() {
        return getSortedNodes(children);
    }

    /**
     * {@inheritDoc}
     */
    public INode[] getDependencies() {
        return getSortedNodes(dependencies);
    }

    /**
     * {@inheritDoc}
     */
    public String[] getDependencyNames() {
        getNamesOfDependencies();
        return (String[]) dependencyNames.toArray(new String[0]);
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    public void initializeFromElement(Element element) {
        // Note: clear out existing dependencies and children
        //
        dependencyNames.clear();
        childNames.clear();
        dependencies.clear();
        children.clear();

        // Note: null-attributes not supported
        //
        Attribute attribute = element.attribute(TAG_NAME);
        if (attribute != null) {
            this.name = attribute.getValue();
        }
        else {
            // This is set to null explicitly so that a reused node does not keep a name from an
            // earlier element.
            this.name = null;
        }
        // get internal names of node dependencies (required if at least one
        // dependency exists), stored as 'nodeid1,nodeid2,...'
        //
        // Note: depending on how this element was created, the dependencies may
        // appear either as an attribute or as an element with text/CDATA data.
        //
        String dependencyNameString = null;
        String childNameString = null;
        // The flag must already be set before this call; it decides whether the attribute or the
        // child element is read.
        if (dependencyNameAsAttribute) {
            attribute = element.attribute(TAG_DEPENDENCIES);
            if (attribute != null) {
                dependencyNameString = attribute.getValue();
            }
        }
        else {
            Element e = element.element(TAG_DEPENDENCIES);
            if (e != null) {
                dependencyNameString = e.getText();
            }
        }

        if ((dependencyNameString != null) && (dependencyNameString.length() > 0)) {
            // StringTokenizer skips empty tokens, so "a,,b" gives ["a","b"]. Surrounding spaces
            // are kept as part of the names.
            StringTokenizer st = new StringTokenizer(dependencyNameString, ",");
            while (st.hasMoreTokens()) {
                String name = st.nextToken();
                dependencyNames.add(name);
                logger.debug("Added dependency name: " + name);
            }
        }

        // get internal names of node children (optional)
        //
        Element e = element.element(TAG_CHILDREN);
        if (e != null) {
            childNameString = e.getText();
        }
        // A missing or empty childNames element leaves childNames empty.
        if ((childNameString == null) || (childNameString.length() <= 0)) {
            return;
        }
        // Here e is non-null, because childNameString can only be non-empty when e was found.
        StringTokenizer st = new StringTokenizer(e.getText(), ",");
        while (st.hasMoreTokens()) {
            childNames.add(st.nextToken());
        }
    }

    /**
     * Removes child.
     *
     * @param child child to remove.
     */
    public void removeChild(INode child) {
        // Only this side is unlinked; the former child still lists this node as a dependency.
        children.remove(child);
    }

    /**
     * Removes child.
     *
     * @param name name of child to remove.
     */
    public void removeChildName(String name) {
        childNames.remove(name);
    }

    /**
     * Removes dependency.
     *
     * @param dependency dependency node to remove.
     */
    public void removeDependency(INode dependency) {
        // Only this side is unlinked; the former dependency still lists this node as a child.
        dependencies.remove(dependency);
    }

    /**
     * Removes dependency name.
     *
     * @param name name of dependency to remove.
     */
    public void removeDependencyName(String name) {
        dependencyNames.remove(name);
    }

    /**
     * {@inheritDoc}
     */
    public void setChildNames(String[] names) {
        if (names != null) {
            childNames = new ArrayList(Arrays.asList(names));
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setChildren(INode[] children) {
        // The elements are neither type-checked nor back-linked, unlike addChild. A later
        // getSortedNodes call needs every element to be a BaseNode.
        this.children = new HashSet(); // also true for null parameter
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                this.children.add(children[i]);
            }
        }
    }

    /**
     * Sets dependencies of this node.
     *
     * @param dependencies dependencies of this node.
     */
    public void setDependencies(INode[] dependencies) {
        this.dependencies = new HashSet(); // also true for null parameter
        if (dependencies != null) {
            for (int i = 0; i < dependencies.length; i++) {
                this.dependencies.add(dependencies[i]);
            }
        }
    }

    /**
     * Sets dependency names.
     *
     * @param names names of dependencies.
     */
    public void setDependencyNames(String[] names) {
        if (names != null) {
            dependencyNames = new ArrayList(Arrays.asList(names));
        }
    }

    /**
     * Sets name/label for this entity.
     *
     * @param name name/label for this entity.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Adds child.
     *
     * @param child child node to add (list appropriately handled by child node).
     */
    protected void addChildToDependency(INode child) {
        // This is one-sided on purpose; it is the target of addDependency's back-link and must not
        // link back again.
        children.add(child);
    }

    /**
     * Adds dependency.
     *
     * @param dependency dependency node to add (list appropriately handled by
     *                   dependency node).
     */
    protected void addDependencyToChild(INode dependency) {
        dependencies.add(dependency);
    }

    /**
     * Get names of child nodes.
     */
    protected void getNamesOfChildren() {
        // Names are rebuilt only when their count differs from the node count. With no nodes,
        // names read from XML are kept. With 3 children and 3 names, the names are left as they
        // are, even if they name other nodes.
        if ((children.size() <= 0) || (children.size() == childNames.size())) {
            return;
        }
        // clear out previously stored names
        //
        childNames.clear();
        // retrieve names of children (this is sorted by child name)
        //
        BaseNode[] nodes = getSortedNodes(children);
        for (int i = 0; i < nodes.length; i++) {
            childNames.add(nodes[i].getName());
        }
    }

    /**
     * Get names of dependencies.
     */
    protected void getNamesOfDependencies() {
        if ((dependencies.size() <= 0) ||
            (dependencies.size() == dependencyNames.size())) {
            return;
        }
        // clear out previously stored names
        //
        dependencyNames.clear();
        // retrieve names of dependencies (this is sorted by dependency name)
        //
        BaseNode[] nodes = getSortedNodes(dependencies);
        for (int i = 0; i < nodes.length; i++) {
            dependencyNames.add(nodes[i].getName());
        }
    }

    /**
     * Gets nodes sorted by name.
     *
     * @param nodeSet set of nodes to sort.
     *
     * @return array of nodes sorted by name.
     */
    protected static BaseNode[] getSortedNodes(Set nodeSet) {
        // A null set gives an empty array rather than null.
        if (nodeSet == null) {
            return new BaseNode[0];
        }
        // Every element must be a BaseNode, or toArray throws ArrayStoreException.
        BaseNode[] nodes = (BaseNode[]) nodeSet.toArray(new BaseNode[0]);
        Arrays.sort(nodes, comparator);
        return nodes;
    }
}
