/*
 * Mutable holder with no checks of its own; the password is kept exactly as given, and id stays 0
 * unless the four-argument constructor or setId sets it.
 */
package model.User;

/**
 * A local account: the user name is the login, name the shown name.
 */
public class User {
	int id;
	String userName;
	String password;
	String name;

	public User() {
	}

	public User(String userName, String password, String name) {
		this.userName = userName;
		this.password = password;
		this.name = name;
	}

	/**
	 * Chains to the three-argument constructor first, so only id is set here.
	 */
	public User(String userName, String password, String name, int id) {
		this(userName, password, name);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
