/*
 * Serializable holder for the user and group names that own a resource; either name may be null
 * and is set only through the setters.
 */
package ncsa.tools.common.data.resource;

import java.io.Serializable;

public class Owner implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String user;
	private String group;
	
	public String getGroup() {
		return group;
	}
	
	public String getUser() {
		return user;
	}
	
	/**
	 * A null name counts as zero, so an empty Owner has length 0.
	 */
	public int length() {
		return (user == null ? 0 : user.length()) + (group == null ? 0 : group.length());
	}
	
	public void setGroup(String group) {
		this.group = group;
	}
	
	public void setUser(String user) {
		this.user = user;
	}
	
	/**
	 * A null name prints as "(user: )" or "(group: )".
	 */
	public String toString() {
		return 	"(user: " + (user == null ? ")" : user + ")") + 
				"(group: " + (group == null ? ")" : group + ")");
	}
	
}
