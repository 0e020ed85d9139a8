/*
 * Base for actions: an optional start hook plus a required execute step.
 */
package unnamed;

public abstract class ActionHandler {
    public void onStart() {}

    public abstract void onExecute();
}
