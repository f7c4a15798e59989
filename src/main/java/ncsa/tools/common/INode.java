package ncsa.tools.common;

/**
 * A named node in a graph, with child nodes and the dependency (parent) nodes it hangs from.
 */
public interface INode {

    /**
     * Adds child; the child gains this node as a dependency.
     *
     * @param child child node to add.
     *
     * @throws IllegalArgumentException if the child is of an unsupported type.
     */
    void addChild(INode child) throws IllegalArgumentException;

    /**
     * Adds child name.
     *
     * @param name name of child to add.
     */
    void addChildName(String name);

    /**
     * Adds dependency; the dependency gains this node as a child.
     *
     * @param dependency dependency node to add.
     *
     * @throws IllegalArgumentException if the dependency is of an unsupported type.
     */
    void addDependency(INode dependency) throws IllegalArgumentException;

    /**
     * Adds dependency name.
     *
     * @param name name of dependency to add.
     */
    void addDependencyName(String name);

    /**
     * Returns names of child nodes.
     *
     * @return names of child nodes.
     */
    String[] getChildNames();

    /**
     * Returns child nodes.
     *
     * @return child nodes.
     */
    INode[] getChildren();

    /**
     * Returns dependency nodes.
     *
     * @return dependency nodes.
     */
    INode[] getDependencies();

    /**
     * Returns names of dependency nodes.
     *
     * @return names of dependency nodes.
     */
    String[] getDependencyNames();

    /**
     * Returns unique name/label of this node.
     *
     * @return name of this node.
     */
    String getName();

    /**
     * Sets names of child nodes.
     *
     * @param names names of child nodes.
     */
    void setChildNames(String[] names);

    /**
     * Sets child nodes.
     *
     * @param children child nodes.
     */
    void setChildren(INode[] children);
}
