/*
 * Base for upload runtime components. It binds to the runtime's host and adds one to the runtime's
 * initialized count each time initialize runs.
 */
package app.tasks2;

/**
 * A component of an AppRuntime; initializing it counts it in the runtime.
 */
public class RuntimeComponent extends BaseMeasurementService {
    public final AppRuntime runtime;

    public RuntimeComponent(AppRuntime runtime) {
        super(runtime.host);
        this.runtime = runtime;
    }

    @Override
    public void initialize() {
        // The base flag is set first, then the component is counted.
        super.initialize();
        runtime.initializedComponents++;
    }
}
