/*
 * Declares the single commit action that ConsumeFragment implements.
 */
package layout;

public interface ActivityInterface {
	
	public void commitItem();

}
