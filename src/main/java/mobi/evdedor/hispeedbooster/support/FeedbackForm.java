/*
 * Plain mutable holder with public fields and no checks; contact and message stay null until they
 * are assigned.
 */
package mobi.evdedor.hispeedbooster.support;

/**
 * What the user enters on the feedback screen. The type fields are sent as they are and stay 0
 * unless set.
 */
public class FeedbackForm {
	public String contact;
	public String message;
	public int type;
	public int subType;
	public int thirdType;
}
