/*
 * Checked exception carrying only a message, signalling a cycle in a node graph that must stay
 * acyclic.
 */
package ncsa.tools.common.exceptions;

/**
 * Thrown when a node graph which must be acyclic holds a cycle.
 */
public class CycleException extends BaseCommonException {

	private static final long serialVersionUID = 2002L;

	public CycleException(String message) {
		super(message);
	}

}
