/*
 * Checked exception for authentication failures that keeps its own copy of the message in
 * actualMessage. setActualMessage can replace that copy later, and each call to it is logged at
 * debug level.
 */
package ncsa.tools.common.exceptions;

import org.apache.log4j.Logger;

public class AuthenticationException extends Exception {
    private static final Logger logger = Logger.getLogger(AuthenticationException.class);
	
	private static final long serialVersionUID = 2030L;
	
	private String actualMessage;
	
	public AuthenticationException() {
		super();
	}

	public AuthenticationException(String message) {
		super(message);
		setActualMessage(message);
	}
	
	public AuthenticationException(String message, Throwable cause) {
		super(message, cause);
		setActualMessage(message);
	}

	/**
	 * This constructor and the no-argument one leave actualMessage null, even when getMessage
	 * returns text derived from the cause.
	 */
	public AuthenticationException(Throwable cause) {
		super(cause);
	}


	public String getActualMessage() {
		return actualMessage;
	}

	public void setActualMessage(String message) {
        logger.debug("Setting message to: " + message);
		this.actualMessage = message;
	}

}
