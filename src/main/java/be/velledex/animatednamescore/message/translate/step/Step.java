package be.velledex.animatednamescore.message.translate.step;

/**
 * A single unit of work. Implementations leave their results on shared model objects.
 */
public abstract interface Step {

	public abstract void execute();

}
