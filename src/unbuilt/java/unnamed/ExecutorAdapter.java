/*
 * Executor that hands each Runnable to a scheduling method of target, with kind choosing how
 * target is cast and which method runs; a target whose type does not match its kind fails with
 * ClassCastException.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
    public final int kind;
    public final Object target;

    public ExecutorAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void execute(Runnable r) {
        switch (kind) {
            case 0:
                ((AnimationHost) target).postOnAnimation(r);
                break;
            case 1:
                ((SerialQueue) target).enqueue(r);
                break;
            case 2:
                Posting.post(((SessionHost) target).handler, r);
                break;
            case 3:
                Posting.post(((ControllerHost) target).handler, r);
                break;
            case 4:
                Posting.post(((ServiceHost) target).handler, r);
                break;
            case 5:
                ((MediaHost) target).postOrRun(r);
                break;
            // Every kind outside 0 to 5 treats target as a BrowserHost.
            default:
                ((BrowserHost) target).postTask(r);
        }
    }
}
