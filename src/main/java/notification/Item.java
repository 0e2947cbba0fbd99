/*
 * Lets list entries report whether they are section headers.
 */
package notification;

public interface Item {
	public boolean isSection();
}
