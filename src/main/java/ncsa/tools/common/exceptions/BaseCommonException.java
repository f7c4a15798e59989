/*
 * Root checked exception of the library, letting callers catch all of its failures at once. The
 * constructors pass the message and cause straight to Exception.
 */
package ncsa.tools.common.exceptions;

/**
 * Base of the checked exceptions of this library.
 */
public class BaseCommonException extends Exception {

	/**
	 * A fixed serialization ID keeps serialized instances readable while the class shape is
	 * unchanged.
	 */
	private static final long serialVersionUID = 2001L;

	public BaseCommonException() {
		super();
	}

	public BaseCommonException(String message) {
		super(message);
	}

	public BaseCommonException(String message, Throwable cause) {
		super(message, cause);
	}

	public BaseCommonException(Throwable cause) {
		super(cause);
	}

}
