/*
 * Holds Unix-style read/write/execute bits in one char and converts them between three or four
 * digit octal strings such as "755", nine-letter strings such as "rwxr-x---", and per-class flags.
 * The constructors parse either string form into the char. The getters rebuild a string, or test
 * one bit, through toBinary9 and isSet.
 */
package ncsa.tools.common.data.resource;

import java.io.Serializable;

import ncsa.tools.common.util.StringUtils;

public class Permissions implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private char acl = '\0';
	
	public Permissions(char acl) {
		this.acl = acl;
	}
	
	/**
	 * A null expression gives no bits set. Length 3 or 4 is read as octal digits, length 9 as the
	 * letter form, and any other length throws IllegalArgumentException.
	 */
	public Permissions(String expression) {
		if (expression == null) {
			acl = '\0';
			return;
		}
		
		int len = expression.length();
		if (len == 3 || len == 4) {
			String decimal = StringUtils.convert(expression, 8, 10);
			this.acl = (char) Integer.parseInt(decimal);
		} else if (len == 9) {
			// Any character other than '-' becomes 1 whatever its letter, so "rwxr-x---" gives
			// binary 111101000, which is octal 750.
			StringBuffer buffer = new StringBuffer(expression);
			acl9ToBinary(buffer);
			String decimal = StringUtils.convert(buffer.toString(), 2, 10);
			this.acl = (char) Integer.parseInt(decimal);
		} else {
			throw new 
				IllegalArgumentException("cannot " + 
						"set permissions from string: " 
					+ expression);
		}
	}
	
	public String getACL3() {
		return StringUtils.convert("" + (int) acl, 10, 8);
	}
	
	/**
	 * For acl 0750 the binary 111101000 becomes "rwxr-x---".
	 */
	public String getACL9() {
		StringBuffer binary = new StringBuffer(toBinary9(acl));
		binaryToACL9(binary);
		return binary.toString();
	}
	
	public boolean getAllCanExecute() {
		return isSet(acl, 8);
	}
	
	public boolean getAllCanRead() {
		return isSet(acl, 6);
	}

	public boolean getAllCanWrite() {
		return isSet(acl, 7);
	}

	public char getChar() {
		return acl;
	}

	public boolean getGroupCanExecute() {
		return isSet(acl, 5);
	}

	public boolean getGroupCanRead() {
		return isSet(acl, 3);
	}

	public boolean getGroupCanWrite() {
		return isSet(acl, 4);
	}

	public boolean getUserCanExecute() {
		return isSet(acl, 2);
	}
	
	public boolean getUserCanRead() {
		return isSet(acl, 0);
	}

	public boolean getUserCanWrite() {
		return isSet(acl, 1);
	}


    public String toString() {
        return getACL3();
    }

    private static void acl9ToBinary(StringBuffer acl) {
		char c;
		for (int i=0;i<acl.length();i++) {
			c = acl.charAt(i);
			switch (c) {
				case '-':
					acl.setCharAt(i, '0');
					break;
				default:
					acl.setCharAt(i, '1');
			}
		}
	}

	private static void binaryToACL9(StringBuffer binary) {
		char c;
		for (int i=0;i<binary.length();i++) {
			c = binary.charAt(i);
			switch (c) {
			case '0':
				binary.setCharAt(i, '-');
				break;
			case '1':
				// The position within each group of three chooses the letter: r, then w, then x.
				switch (i % 3) {
					case 0:
						binary.setCharAt(i, 'r');
						break;
					case 1:
						binary.setCharAt(i, 'w');
						break;
					case 2:
						binary.setCharAt(i, 'x');
						break;
					default:
						// nothing
				} // switch i % 3
				break;
			} // switch case
		} // for i in binary.length
	}
	
	/**
	 * bit counts from the leftmost of the nine permission digits: 0 is user read and 8 is others
	 * execute.
	 */
	private static boolean isSet(char acl, int bit) {
		String binary = toBinary9(acl);
		if ('1' == binary.charAt(bit)) {
			return true;
		}
		return false;
	}

	/**
	 * The nine permission bits as nine binary digits, leading zeros kept.
	 */
	private static String toBinary9(char acl) {
		// OR-ing in 01000 forces a tenth leading 1, and substring(1) drops it, so 0644 becomes
		// 1110100100 and then 110100100. The 0777 mask drops any higher bits.
		return StringUtils.convert("" + ((acl & 0777) | 01000), 10, 2).substring(1);
	}

}
