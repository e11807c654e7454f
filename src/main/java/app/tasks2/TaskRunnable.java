/*
 * Runs one of many unrelated small jobs on a thread, chosen by taskId, with target and payload
 * cast to whatever types that case expects. The cases cover measurement settings and consent
 * storage, trigger URI registration, session id replies, service disconnects, upload runtime
 * startup, WebSocket messages and errors, listener firing, storage uploads, network cleanup,
 * backoff growth and message dispatch. A default branch drains a task executor in batches. A
 * taskId that does not match the argument types shows up as a ClassCastException only when run
 * executes.
 */
package app.tasks2;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzog;

import support.ThrowUtils;
import support.TrackedCallback;
import text.ToStringBuilder;
import strings.StringUtils;
import upload.UploadTask;
import time.Clock;
import common.JobServiceWrapper;
import common.ToStringNode;
import futures.FutureUtils;
import checks.Preconditions;
import send.SendCallback;
import connection.QueuedMessage;
import connection.SocketQueue;
import connection.WebSocketClient;
import network.NetworkHolder;
import link.ConnectionHolder;
import backoff.BackoffLogger;
import backoff.BackoffState;
import connectivity.NetworkCallback;
import session.ClientSession;
import session.MessageBuilder;
import receivers.ReceiverRegistration;
import holders.ClientHolder;
import holders.EventCallback;
import holders.RequestHolder;
import format.ToStringHelper;
import messaging.MethodResultSink;
import snapshot.CompletionListener;
import snapshot.ListenerHolder;
import dispatch.DispatchMessage;
import dispatch.DispatchQueue;
import events.ErrorListener;
import responses.ResponseMessage;
import logging.ErrorLogger;
import tokens.TokenHolder;
import socket.SocketException;
import executors.TaskExecutor;
import errors.ErrorReporter;
import errors.ErrorSink;
import ads.AdEventBridge;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 28 have their own case, and any other value falls into the executor-draining
     * default. The value also picks the toString form.
     */
    public final int taskId;

    /**
     * Not final because the default branch replaces it with each next task it pulls from the
     * executor.
     */
    public Object target;
    public final Object payload;

    public TaskRunnable(int taskId, Object target, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same fields as the first constructor with the arguments in reverse order, so callers can
     * tell the overloads apart by argument types.
     */
    public TaskRunnable(Object payload, Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes taskId at 9, which adds the payload to the runtime's pending task list and then runs
     * the pending tasks.
     */
    public TaskRunnable(AppRuntime target, Runnable payload) {
        this.taskId = 9;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                BaseMeasurementService appMeasurementService = (AppMeasurementService) target;
                String newValue = (String) payload;
                AppSettings appSettings = appMeasurementService.appSettings();
                String oldValue = appSettings.value;
                // Only a real change between two values counts. For example, null to "a" stores
                // "a" silently, while "a" to "b" or "a" to null triggers onValueChanged.
                boolean changed = oldValue != null && !oldValue.equals(newValue);
                appSettings.value = newValue;
                if (changed) {
                    appMeasurementService.appSettings().onValueChanged();
                    return;
                } else {
                    return;
                }
            case 1:
                AppMeasurementService triggerService = (AppMeasurementService) target;
                List list = (List) payload;
                triggerService.checkThread();
                // Below Android R (API 30) the trigger list is dropped without being queued or
                // processed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    return;
                } else {
                    SparseArray registeredTriggers = triggerService.settingsStore().triggerUriTimestamps();
                    for (zzog triggerUri : (List<zzog>) list) {
                        // A trigger is queued when its key c has no stored timestamp or the stored
                        // time is older than its b. For example, stored 100 and b 150 queues it,
                        // while stored 200 skips it.
                        if (!registeredTriggers.contains(triggerUri.c) || ((Long) registeredTriggers.get(triggerUri.c)).longValue() < triggerUri.b) {
                            triggerService.pendingTriggerUris().add(triggerUri);
                        }
                    }
                    // Processing runs even when nothing new was queued, so earlier pending
                    // triggers still advance.
                    triggerService.processTriggerUris();
                    return;
                }
            case 2:
                MeasurementSessionManager sessionManager = ((AppMeasurementService) target).sessionManager();
                zzdq receiver = (zzdq) payload;
                Long sessionId = null;
                // Without analytics storage consent, sessionId stays null and the receiver gets a
                // null reply.
                if (!sessionManager.settingsStore().consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    sessionManager.logger().debug.log("Analytics storage consent denied; will not get session id");
                } else {
                    SettingsStore settingsStore = sessionManager.settingsStore();
                    // The clock is only dereferenced here; the current time is read straight from
                    // System.currentTimeMillis.
                    sessionManager.clock().getClass();
                    if (settingsStore.isSessionExpired(System.currentTimeMillis())) {
                        sessionId = null;
                    } else if (sessionManager.settingsStore().sessionId.get() != 0) {
                        sessionId = Long.valueOf(sessionManager.settingsStore().sessionId.get());
                    }
                }
                if (sessionId != null) {
                    SessionIdProvider sessionIdProvider = ((AppMeasurementService) target).host.sessionIdProvider;
                    AppMeasurementHost.checkInitialized(sessionIdProvider);
                    sessionIdProvider.sendSessionId(receiver, sessionId);
                    return;
                }
                // The null reply covers denied consent, an expired session and a zero id alike; a
                // RemoteException from the receiver is logged and not rethrown.
                try {
                    receiver.zza(null);
                    return;
                } catch (RemoteException exception) {
                    AppLogger logger = ((AppMeasurementService) target).host.logger;
                    AppMeasurementHost.checkInitialized(logger);
                    logger.error.logValue("getSessionId failed with exception", exception);
                    return;
                }
            case 3:
                SettingsStore dmaStore = ((AppMeasurementService) target).settingsStore();
                ConsentSettings consentSettings = (ConsentSettings) payload;
                dmaStore.checkThread();
                dmaStore.checkThread();
                // A missing preference passes null to parse, and the result is compared by source
                // precedence.
                ConsentSettings storedSettings = ConsentSettings.parse(dmaStore.preferences().getString("dma_consent_settings", null));
                // The proposed settings replace the stored ones only if their source has
                // precedence; otherwise only a warning is logged.
                if (ConsentUtils.hasPrecedence(consentSettings.source, storedSettings.source)) {
                    SharedPreferences.Editor edit = dmaStore.preferences().edit();
                    edit.putString("dma_consent_settings", consentSettings.serialized);
                    edit.apply();
                    ((AppMeasurementService) target).logger().verbose.logValue("Setting DMA consent(FE)", consentSettings);
                    MeasurementService consentService = ((AppMeasurementService) target).measurementService();
                    consentService.checkThread();
                    consentService.checkInitialized();
                    boolean usesRemote = consentService.usesRemoteService();
                    int variant = 0;
                    // With no remote service, or a remote service at version 241200 or above,
                    // consent goes through ActionRunnable variant 0. Older remote services get a
                    // ServiceTask of kind 4 with fresh app metadata, and only if canSendData
                    // allows it.
                    if (!usesRemote || consentService.environment().remoteServiceVersion() >= 241200) {
                        consentService.checkThread();
                        consentService.checkInitialized();
                        consentService.runWithService(new ActionRunnable(consentService, variant));
                        return;
                    }
                    consentService.checkThread();
                    consentService.checkInitialized();
                    if (!consentService.canSendData()) {
                        return;
                    } else {
                        consentService.runWithService(new ServiceTask(consentService, consentService.buildAppMetadata(false), 4));
                    }
                    return;
                } else {
                    ((AppMeasurementService) target).logger().warning.logValue("Lower precedence consent source ignored, proposed source", consentSettings.source);
                    return;
                }
            case 4:
                ((AppMeasurementService) target).setMeasurementEnabled(((Boolean) payload), true);
                return;
            case 5:
                // Unlike most cases, the service is the payload here and the screen event is the
                // target.
                MeasurementService screenService = (MeasurementService) payload;
                RemoteUploader remote = screenService.remoteService;
                if (remote == null) {
                    screenService.logger().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenEvent screenEvent = (ScreenEvent) target;
                    // A null screen event still reports to the service, as id 0 with null name and
                    // class.
                    if (screenEvent == null) {
                        remote.sendCurrentScreen(0, null, null, screenService.context().getPackageName());
                    } else {
                        remote.sendCurrentScreen(screenEvent.id, screenEvent.name, screenEvent.className, screenService.context().getPackageName());
                    }
                    // onDataSent is reached only after a successful call; a RemoteException skips
                    // it and is logged.
                    screenService.onDataSent();
                    return;
                } catch (RemoteException exception) {
                    screenService.logger().error.logValue("Failed to send current screen to the service", exception);
                    return;
                }
            case 6:
                EventCallback eventCallback = (EventCallback) target;
                AppMeasurementService interceptorService = ((AppMeasurementDynamiteService) payload).host.appService;
                AppMeasurementHost.checkInitialized(interceptorService);
                interceptorService.checkThread();
                interceptorService.checkInitialized();
                // Clearing the interceptor with null, or setting the same one again, is always
                // accepted. Installing a different one needs the slot to be empty, otherwise
                // checkState is given false.
                if (eventCallback == null || eventCallback == interceptorService.eventInterceptor) {
                    interceptorService.eventInterceptor = eventCallback;
                    return;
                } else {
                    Preconditions.checkState("EventInterceptor already set.", interceptorService.eventInterceptor == null);
                    interceptorService.eventInterceptor = eventCallback;
                    return;
                }
            case 7:
                ComponentName componentName = (ComponentName) target;
                MeasurementService disconnectedService = ((ServiceConnectionHolder) payload).service;
                disconnectedService.checkThread();
                // Only the first disconnect of a live connection clears it and calls
                // onDisconnected; a repeat finds null and does nothing.
                if (disconnectedService.remoteService != null) {
                    disconnectedService.remoteService = null;
                    disconnectedService.logger().verbose.logValue("Disconnected from device MeasurementService", componentName);
                    disconnectedService.checkThread();
                    disconnectedService.onDisconnected();
                    return;
                }
                return;
            case 8:
                JobServiceWrapper jobServiceWrapper = (JobServiceWrapper) target;
                JobParameters jobParameters = (JobParameters) payload;
                Log.v("FA", "AppMeasurementJobService processed last Scion upload request.");
                ((JobCompletionCallback) jobServiceWrapper.delegate).onJobFinished(jobParameters);
                return;
            case 9:
                AppRuntime runtime = (AppRuntime) target;
                // Readiness is checked before the thread check and before the list is touched.
                runtime.checkReady();
                Runnable runnable = (Runnable) payload;
                runtime.scheduler().checkThread();
                // The list is created lazily on first use, and runPendingTasks then runs from the
                // same runtime.
                if (runtime.pendingTasks == null) {
                    runtime.pendingTasks = new ArrayList();
                }
                runtime.pendingTasks.add(runnable);
                ((AppRuntime) target).runPendingTasks();
                return;
            case 10:
                AppRuntime appRuntime = (AppRuntime) payload;
                appRuntime.scheduler().checkThread();
                // Each component is built and initialized before being stored on the runtime, in a
                // fixed order.
                appRuntime.registrar = new ListenerRegistrar(appRuntime);
                UploadComponent uploadComponent = new UploadComponent(appRuntime);
                uploadComponent.initialize();
                appRuntime.uploadComponent = uploadComponent;
                ComponentConfig config = appRuntime.config();
                ConfigSource configSource = appRuntime.configSource;
                // A null config source is rejected before it is copied into the config.
                Preconditions.checkNotNull(configSource);
                config.configSource = configSource;
                EventCounter eventCounter = new EventCounter(appRuntime);
                eventCounter.initialize();
                appRuntime.eventCounter = eventCounter;
                Uploader uploader = new Uploader(appRuntime);
                uploader.initialize();
                appRuntime.uploader = uploader;
                DeferredTasks deferredTasks = new DeferredTasks(appRuntime);
                deferredTasks.initialize();
                appRuntime.deferredTasks = deferredTasks;
                HeartbeatSender heartbeatSender = new HeartbeatSender(appRuntime);
                heartbeatSender.initialize();
                appRuntime.heartbeatSender = heartbeatSender;
                appRuntime.clientStarter = new ClientStarter(appRuntime);
                // A shortfall is only logged; startup still continues and initialized is set to
                // true.
                if (appRuntime.initializedComponents != appRuntime.expectedComponents) {
                    appRuntime.logger().error.logValues(appRuntime.initializedComponents, "Not all upload components initialized", appRuntime.expectedComponents);
                }
                appRuntime.initialized = true;
                appRuntime.scheduler().checkThread();
                // Cleanup and pruning run only after the runtime is marked initialized.
                AppRuntime.requireInitialized(uploadComponent);
                uploadComponent.cleanUp();
                AppRuntime.requireInitialized(uploadComponent);
                uploadComponent.checkThread();
                uploadComponent.checkInitialized();
                if (uploadComponent.isAvailable()) {
                    FlagDefinition flagDefinition = FlagConstants.TRIGGER_URI_MAX_AGE;
                    // A maximum age of 0 turns off stale trigger pruning.
                    if (((Long) flagDefinition.get(null)).longValue() != 0) {
                        SQLiteDatabase database = uploadComponent.database();
                        uploadComponent.clock().getClass();
                        // Rows whose timestamp differs from now by more than the maximum age in
                        // either direction are deleted. For example, with age 1000 and now 5000, a
                        // row at 3500 or 6500 goes, and one at 4200 stays.
                        int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(flagDefinition.get(null))});
                        if (delete > 0) {
                            uploadComponent.logger().verbose.logValue("Deleted stale trigger uris. rowsDeleted", Integer.valueOf(delete));
                        }
                    }
                }
                // The init timestamp is written only once, when it is still 0, so later startups
                // keep the first value.
                if (appRuntime.eventCounter.initTimestamp.get() == 0) {
                    TimestampStore timestampStore = appRuntime.eventCounter.initTimestamp;
                    appRuntime.clock().getClass();
                    timestampStore.set(System.currentTimeMillis());
                }
                appRuntime.onInitialized();
                return;
            case 11:
                try {
                    // An ExecutionException is unwrapped to its cause, while other runtime
                    // exceptions and Errors go to onFailure unchanged; success falls through
                    // below.
                    FutureUtils.getDone((Future) target);
                } catch (ExecutionException executionException) {
                    ((TrackedCallback) payload).onFailure(executionException.getCause());
                    return;
                } catch (RuntimeException | Error thrown) {
                    ((TrackedCallback) payload).onFailure(thrown);
                    return;
                }
                TrackedCallback trackedCallback = (TrackedCallback) payload;
                trackedCallback.service.checkThread();
                trackedCallback.onRegistered();
                AppMeasurementService outcomeService = trackedCallback.service;
                // On success the in-flight flag clears and backoff resets to 1, so the next
                // trigger URI can be sent at once.
                outcomeService.triggerUriInFlight = false;
                outcomeService.triggerUriBackoff = 1;
                outcomeService.logger().info.logValue("Successfully registered trigger URI", trackedCallback.triggerUri.a);
                trackedCallback.service.processTriggerUris();
                return;
            case 12:
                RequestHolder requestHolder = (RequestHolder) payload;
                ClientSession clientSession = (ClientSession) requestHolder.first;
                MessageBuilder messageBuilder = (MessageBuilder) requestHolder.second;
                CompletionListener listener = (CompletionListener) ((ListenerHolder) target).listener;
                SocketQueue socketQueue = clientSession.connection;
                ArrayList segments = messageBuilder.segments();
                SendCallback sendCallback = new SendCallback(clientSession, messageBuilder, listener);
                // When connected, the "oc" action is sent immediately; otherwise it is queued in
                // pendingActions. flush runs in both cases.
                if (socketQueue.isConnected()) {
                    socketQueue.sendAction(sendCallback, null, "oc", segments);
                } else {
                    socketQueue.pendingActions.add(new QueuedMessage("oc", segments, null, sendCallback));
                }
                socketQueue.flush();
                return;
            case 13:
                String message = (String) payload;
                WebSocketClient client = (WebSocketClient) ((ClientHolder) target).client;
                // Messages arriving after close are ignored, and each other message resets the
                // keep-alive first.
                if (!client.closed) {
                    client.resetKeepAlive();
                    // While a frame reader is active, every message is handled as a frame.
                    if (client.frameReader != null) {
                        client.handleFrame(message);
                        return;
                    }
                    // A short numeric message announces how many frames follow.
                    if (message.length() <= 6) {
                        try {
                            // For example, "3" sets up three frames and drops the message, and "0"
                            // or "-2" is dropped with no frames expected. "hello" fails to parse
                            // and becomes a single frame; messages longer than six characters skip
                            // parsing.
                            int frameCount = Integer.parseInt(message);
                            if (frameCount > 0) {
                                client.expectFrames(frameCount);
                            }
                            message = null;
                        } catch (NumberFormatException unused) {
                        }
                    }
                    if (message != null) {
                        client.expectFrames(1);
                        client.handleFrame(message);
                        return;
                    }
                    return;
                }
                return;
            case 14:
                // An EOF cause is logged without the exception and anything else is logged with
                // it; the connection is closed either way.
                if (((SocketException) target).getCause() == null || !(((SocketException) target).getCause() instanceof EOFException)) {
                    ((WebSocketClient) ((ClientHolder) payload).client).logger.debug(((SocketException) target), "WebSocket error.");
                } else {
                    ((WebSocketClient) ((ClientHolder) payload).client).logger.debug(null, "WebSocket reached EOF.");
                }
                WebSocketClient.closeConnection((WebSocketClient) ((ClientHolder) payload).client);
                return;
            case 15:
                ((ConnectionHolder) payload).pendingTask = null;
                ((Runnable) target).run();
                return;
            case 16:
                // Listeners fire in list order, and an exception from fire stops the rest.
                for (ErrorListener errorListener : (ArrayList<ErrorListener>) target) {
                    if (((ErrorLogger) ((RequestHolder) payload).second).isDebugEnabled()) {
                        ((ErrorLogger) ((RequestHolder) payload).second).debug(null, "Raising " + errorListener.toString());
                    }
                    errorListener.fire();
                }
                return;
            case 17:
                com.google.firebase.storage.UploadTask storageRequest = (com.google.firebase.storage.UploadTask) payload;
                // Both tokens are fetched before the upload; checkValid runs before the stored
                // token value is read.
                String authToken = StringUtils.authToken(storageRequest.authProvider);
                String appCheckToken = StringUtils.appCheckToken(storageRequest.appCheckProvider);
                TokenHolder tokenHolder = storageRequest.storageRef.storage.token;
                tokenHolder.checkValid();
                ((UploadTask) target).perform(tokenHolder.value, authToken, appCheckToken);
                return;
            case 18:
                ((MethodResultSink) target).notImplemented();
                return;
            case 19:
                ThrowUtils.fail(target);
                // If fail returns, throw null raises a NullPointerException, so this case never
                // completes normally.
                throw null;
            case 20:
                throw new AssertionError("Unknown handler message received: " + ((Message) target).what);
            case 21:
                // The target exception is wrapped unchecked so it can escape run.
                throw new RuntimeException((Exception) target);
            case 22:
                throw new AssertionError("Unhandled stats message." + ((Message) target).what);
            case 23:
                ((AdEventBridge) payload).channel.invokeMethod("onAdEvent", (Map) target, null);
                return;
            case 24:
                ((NetworkHolder) payload).connectivityManager.unregisterNetworkCallback((NetworkCallback) target);
                return;
            case 25:
                ((NetworkHolder) payload).context.unregisterReceiver((ReceiverRegistration) target);
                return;
            case 26:
                BackoffState backoffState = (BackoffState) target;
                long previous = backoffState.value;
                // Doubling keeps the old value if it overflows, because max then picks previous.
                // For example, 8 becomes 16.
                long max = Math.max(2 * previous, previous);
                BackoffLogger backoffLogger = backoffState.owner;
                // The increase applies only if current still equals the value read; if another
                // thread changed it first, nothing is set or logged.
                if (backoffLogger.current.compareAndSet(previous, max)) {
                    BackoffLogger.LOGGER.log(Level.WARNING, "Increased {0} to {1}", new Object[]{backoffLogger.name, Long.valueOf(max)});
                    return;
                }
                return;
            case 27:
                ((DispatchQueue) payload).dispatchMessage((DispatchMessage) target);
                return;
            case 28:
                ((DispatchQueue) target).dispatchResponse((ResponseMessage) payload);
                return;
            default:
                // Counts tasks run in this pass and starts over each time the runnable is
                // dispatched again.
                int processed = 0;
                // After 16 tasks, hand the rest back to the dispatcher if it wants to dispatch.
                do {
                    try {
                        ((Runnable) target).run();
                    } catch (Throwable error) {
                        // Each failure is reported and the loop continues, so one bad task does
                        // not stop the queue.
                        ErrorReporter.handleException(ErrorSink.INSTANCE, error);
                    }
                    TaskExecutor taskExecutor = (TaskExecutor) payload;
                    Runnable next = taskExecutor.nextTask();
                    // An empty queue ends the pass without dispatching again.
                    if (next == null) {
                        return;
                    }
                    target = next;
                } while (++processed < 16 || !((TaskExecutor) payload).dispatcher.isDispatchNeeded());
                TaskExecutor executor = (TaskExecutor) payload;
                executor.dispatcher.dispatch(executor, this);
                return;
        }
    }

    @Override
    public final String toString() {
        // Only taskId 11 describes its tracked callback; every other id uses the default Object
        // form.
        switch (taskId) {
            case 11:
                ToStringBuilder builder = ToStringHelper.create(this);
                TrackedCallback trackedCallback = (TrackedCallback) payload;
                ToStringNode toStringNode = new ToStringNode();
                // The callback is linked in as a new tail node of the builder's list, so it
                // appears in the builder's output.
                builder.tail.next = toStringNode;
                builder.tail = toStringNode;
                toStringNode.value = trackedCallback;
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
