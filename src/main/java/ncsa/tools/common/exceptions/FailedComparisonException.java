/*
 * Exception for a failed comparison; each constructor only passes its message and cause on to
 * BaseCommonException.
 */
package ncsa.tools.common.exceptions;

public class FailedComparisonException extends BaseCommonException {

	private static final long serialVersionUID = 2008L;
	
	public FailedComparisonException() {
		super();
	}

	public FailedComparisonException(String message) {
		super(message);
	}

	public FailedComparisonException(String message, Throwable cause) {
		super(message, cause);
	}

	public FailedComparisonException(Throwable cause) {
		super(cause);
	}

}
