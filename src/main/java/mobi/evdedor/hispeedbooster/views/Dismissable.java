/*
 * A single-method contract for objects that can be dismissed on demand.
 */
package mobi.evdedor.hispeedbooster.views;

public interface Dismissable {
	public void dismiss();
}
