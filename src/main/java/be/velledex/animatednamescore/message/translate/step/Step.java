/*
 * Single-action contract; GoogleTranslateStep implements execute to fill its result.
 */
package be.velledex.animatednamescore.message.translate.step;

public interface Step {

	public void execute();

}
