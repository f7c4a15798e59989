/*
 * Classifies a resource by a single type code stored as a byte. It uses the ls type letters for
 * Unix kinds, plus its own letters for jar, jar-file and bundle-resource kinds. The setters store
 * one of the constants. The predicates and getTypeName compare that code read back as a char.
 * equals and hashCode use the code alone, so two instances with the same letter are equal.
 */
package ncsa.tools.common.data.resource;

import java.io.Serializable;

public class ResourceType implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
    // Core Resource Types
	
    private static final char DIRECTORY = 'd';
    private static final char FILE = '-';
    private static final char SYMLINK = 'l';
    private static final char SOCKET = 's';

    private static final char DEVICE_B = 'b';
    private static final char DEVICE_C = 'c';
    
    // Non-unix types
    
    private static final char JAR = 'J';
    private static final char JAR_FILE = 'j';
    private static final char BUNDLE_RESOURCE = 'E';

    /**
     * Zero matches no constant, so until a setter or constructor assigns a letter every predicate
     * is false and getTypeName gives "unrecognized".
     */
    private byte type = 0; // 0 is the same as '\0'

	public ResourceType() {
	}
	
	public ResourceType(byte type) {
		this.type = type;
	}
	
	/**
	 * Only the low eight bits survive the byte cast; the constants are all ASCII, so they
	 * round-trip through getUnixChar.
	 */
	public ResourceType(char unixChar) {
		this.type = (byte) unixChar;
	}
	
	public boolean equals(Object object) {
		if (object instanceof ResourceType) {
			if (type == ((ResourceType) object).type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returning the code itself keeps hashCode consistent with equals, which compares only that
	 * code.
	 */
	public int hashCode() {
		return type;
	}

	public byte getType() {
		return type;
	}

    /**
     * The block and character device letters both map to "dev", so 'b' and 'c' give the same name.
     */
    public String getTypeName() {
        switch (getUnixChar()) {
            case DIRECTORY:
                return "dir";
            case JAR_FILE:
                return "jar-file";
            case BUNDLE_RESOURCE:
                return "bundle-resource";
            case JAR:
                return "jar";
            case FILE:
                return "file";
            case DEVICE_B:
            case DEVICE_C:
                return "dev";
            case SYMLINK:
                return "symlink";
            case SOCKET:
                return "socket";
            default:
                return "unrecognized";
        }
    }

	public char getUnixChar() {
		return (char) type;
	}
	
	public boolean isBundleResource() {
		if (getUnixChar() == BUNDLE_RESOURCE) {
			return true;
		}
		return false;
	}
	
	/**
	 * True for both device letters, block 'b' and character 'c'.
	 */
	public boolean isDevice() {
		if (getUnixChar() == DEVICE_B || getUnixChar() == DEVICE_C) {
			return true;
		}
		return false;
	}
	
	public boolean isDirectory() {
		if (getUnixChar() == DIRECTORY) {
			return true;
		}
		return false;
	}

	public boolean isFile() {
		if (getUnixChar() == FILE) {
			return true;
		}
		return false;
	}

	public boolean isJar() {
		if (getUnixChar() == JAR) {
			return true;
		}
		return false;
	}
	

	public boolean isJarFile() {
		if (getUnixChar() == JAR_FILE) {
			return true;
		}
		return false;
	}
	

	public boolean isSocket() {
		if (getUnixChar() == SOCKET) {
			return true;
		}
		return false;
	}

	public boolean isSymlink() {
		if (getUnixChar() == SYMLINK) {
			return true;
		}
		return false;
	}

	public void setBundleResource() {
		this.type = BUNDLE_RESOURCE;
	}

	public void setDeviceB() {
		this.type = DEVICE_B;
	}

	public void setDeviceC() {
		this.type = DEVICE_C;
	}

	public void setDirectory() {
		this.type = DIRECTORY;
	}

	public void setFile() {
		this.type = FILE;
	}
	
	public void setJar() {
		this.type = JAR;
	}
	
	public void setJarFile() {
		this.type = JAR_FILE;
	}

	public void setSocket() {
		this.type = SOCKET;
	}

	public void setSymlink() {
		this.type = SYMLINK;
	}

    public String toString() {
        return getTypeName();
    }
}
