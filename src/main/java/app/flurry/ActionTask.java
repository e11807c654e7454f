/*
 * Task posted to the event hub for a module. Kind 6 counts one more started module in
 * EventHub.state, and every other kind does nothing.
 */
package app.flurry;

/**
 * A task run for a module on the event hub. Kind 6 starts the module.
 */
public final class ActionTask implements Runnable {
    public final Object module;
    public final int kind;

    public ActionTask(Object module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            EventHub.state++;
        }
    }
}
