/*
 * Packs an action number and four untyped arguments into a Runnable, and when run, casts the
 * arguments to the types the chosen branch expects and does that branch's work. The branches
 * schedule a transport event through a registered backend, build and send a Firestore aggregation
 * request, pass an error to a result sink, initialize a Firebase app, run a named query, read
 * aggregate query results, forward WebView client callbacks to the Flutter side, start a Sentry
 * outbox sender, hook a window's next draw, or draw a view for a screenshot. Branches share no
 * instance state and read only the four argument fields, so the caller must supply them in the
 * order and types its action number expects. Several branches block in Tasks.await, which cannot
 * be used on the main thread, so those tasks must run on a worker.
 */
package app.tasks;

import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.protobuf.GeneratedMessageLite.Builder;

import firestore.AggregateField;
import firestore.AggregateQuery;
import firestore.AggregateQuerySnapshot;
import firestore.AverageAggregate;
import firestore.CountAggregate;
import firestore.NamedQuery;
import firestore.QueryContinuation;
import firestore.AppSettings;
import firestore.ErrorCode;
import firestore.FirestoreException;
import firestore.FieldPath;
import firestore.SumAggregate;

import protocol.FieldReference;
import protocol.AggregateRequest;
import protocol.AverageAggregation;
import protocol.ClientStarter;
import protocol.ConsentType;
import protocol.FutureUtils;
import protocol.SettingsStore;
import protocol.AggregationEntry;
import protocol.TimestampStore;
import protocol.EventInterceptor;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.sentry.ILogger;
import io.sentry.android.core.EnvelopeFileObserverIntegration;
import io.sentry.android.core.BuildInfoProvider;
import io.sentry.IHub;
import io.sentry.SentryOptions;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

import webview.ApiRegistrar;
import webview.WebViewCallback;
import webview.WebViewClientApi;
import webview.WebViewClientCompatHandler;
import webview.WebViewClientHandler;
import webview.ReplyReader;
import webview.ReplyHandler;

import transport.EventPayload;
import transport.TransportContext;

import firestorecore.FailureListener;
import firestorecore.FirestoreCache;
import firestorecore.Firestore;
import firestorecore.FlagConstants;
import firestorecore.QueryTask;

import backends.TransportBackend;

import rpc.FutureRequest;

import remote.ServiceHolder;
import remote.ServiceContext;
import remote.AggregateListener;
import remote.AggregateClient;
import remote.QueryMapper;

import bridge.BasicChannel;
import bridge.ComponentConfig;

import messaging.ChannelCodec;

import compat.ConsentSettings;

import firebaseapp.TokenHolder;
import firebaseapp.FirebaseOptions;

import coreplugin.AppRegistry;
import coreplugin.AppResult;
import coreplugin.UploadComponent;

import firestoreplugin.AggregateDef;
import firestoreplugin.AggregateResultItem;
import firestoreplugin.AggregateSource;
import firestoreplugin.AggregateType;
import firestoreplugin.FirestoreHelper;
import firestoreplugin.FirestoreRequest;
import firestoreplugin.MethodResult;
import firestoreplugin.QueryArgs;

import support.ErrorReporter;

import collections.Lists;

import backendimpl.TransportBackendImpl;

import checks.Preconditions;

import runnables.TaskRunnable;

import continuations.TaskContinuation;

import scheduling.SchedulerCallback;

import channels.ResultHolder;

/**
 * Runs one of several small tasks; {@link #action} selects which one and the four arguments are its inputs.
 */
public final class TaskDispatcher implements Runnable {
   /**
    * Selects the branch of run(): 0 to 15 pick the matching case, and any other value, negative
    * ones included, falls through to the screenshot draw in default.
    */
   public final int action;
   /**
    * Untyped inputs whose types and meanings depend on action; run() casts them only when it
    * executes, so a wrong object is not caught when the task is built but fails the cast later.
    */
   public final Object firstArg;
   public final Object secondArg;
   public final Object thirdArg;
   public final Object fourthArg;

   /**
    * The action number comes last, after the four arguments in the order run() reads them; nothing
    * is checked or cast here.
    */
   public TaskDispatcher(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int action) {
      this.action = action;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
      this.fourthArg = fourthArg;
   }

   @Override
   public void run() {
      // Every case ends in return, so exactly one branch runs for each call to run().
      switch(action){
         case 0: {
            TransportRuntime runtime = (TransportRuntime)this.firstArg;
            TransportContext context = (TransportContext)this.secondArg;
            SchedulerCallback callback = (SchedulerCallback)this.thirdArg;
            EventPayload eventPayload = (EventPayload)this.fourthArg;
            runtime.getClass();
            Logger logger = TransportRuntime.LOGGER;
            try {
               // The backend is looked up by the context's backend name; a name with no registered
               // backend only logs a warning, and the event is not dispatched.
               TransportBackend backendFactory = runtime.backendRegistry.get(context.backendName);
               if (backendFactory == null) {
                  String message = String.format("Transport backend '%s' is not registered", context.backendName);
                  logger.warning(message);
                  new IllegalArgumentException(message);
                  callback.getClass();
               } else {
                  // The backend decorates the payload first, and the decorated result, not the
                  // original payload, is what the dispatch carries.
                  EventPayload decorated = ((TransportBackendImpl) backendFactory).decorate(eventPayload);
                  TransportDispatch dispatch = new TransportDispatch(runtime, context, decorated, 0);
                  // The dispatch is not called directly but is handed to
                  // runtime.guard.runCriticalSection, which decides how and when it runs.
                  runtime.guard.runCriticalSection(dispatch);
                  callback.getClass();
               }
            } catch (Exception exception) {
               // Any exception from lookup, decoration or dispatch is reduced to a logged warning,
               // so nothing thrown inside the try leaves run().
               logger.warning("Error scheduling event " + exception.getMessage());
               callback.getClass();
            }
            return;
         }
         case 1: {
            // Delegates to runAggregation, which reads the same four argument fields with its own
            // types.
            runAggregation();
            return;
         }

         case 2 : {
            ResultHolder holder = (ResultHolder) this.firstArg;
            String code = (String) this.secondArg;
            String message = (String) this.thirdArg;
            // The code, message and the fourth argument as details go to the holder's sink
            // unchanged; nothing is validated here.
            holder.sink.error(code, message, this.fourthArg);
            return;
         }

         case 3:{
            AppRegistry registry = (AppRegistry)this.firstArg;
            UploadComponent options = (UploadComponent)this.secondArg;
            String firebaseAppName = (String)this.thirdArg;
            TaskCompletionSource<AppResult> result = (TaskCompletionSource)this.fourthArg;
            registry.getClass();

            try {
               String apiKey = options.apiKey;
               // The API key and application id are checked before FirebaseOptions is built; if
               // either check throws, the catch below passes the exception to result and no app is
               // created.
               Preconditions.checkSet("ApiKey must be set.", apiKey);
               String appId = options.appId;
               Preconditions.checkSet("ApplicationId must be set.", appId);

               FirebaseOptions firebaseOptions = new FirebaseOptions(appId, apiKey, options.databaseUrl, options.trackingId,
                       options.messagingSenderId, options.storageBucket, options.projectId);

               try {
                  Looper.prepare();
               } catch (Exception e) {
                  // The thread may already have a looper.
               }

               String authDomain = options.authDomain;
               // The auth domain is optional; when present it is stored in the shared
               // AppRegistry.instances under the app name before the app is initialized.
               if (authDomain != null) {
                  AppRegistry.instances.put(firebaseAppName, authDomain);
               }

               TokenHolder firebaseApp = TokenHolder.initialize(registry.context, firebaseOptions, firebaseAppName);
               TaskCompletionSource internalInitialize = new TaskCompletionSource<>();
               // The second stage of initialization runs on the plugin's cached thread pool with
               // internalInitialize; this thread blocks until that task ends, and a failure there
               // surfaces from Tasks.await as an exception sent to result.setException.
               FlutterFirebasePlugin.cachedThreadPool.execute(new TaskRunnable(registry, firebaseApp, internalInitialize, 16));
               result.setResult((AppResult) Tasks.await(internalInitialize.getTask()));
            } catch (Exception e) {
               result.setException(e);
            }
            return;
         }
         case  4 :{
            FirestoreRequest firestore = (FirestoreRequest)this.firstArg;
            String queryName = (String)this.secondArg;
            MethodResult result = (MethodResult)this.thirdArg;
            QueryArgs pigeonArgs = (QueryArgs)this.fourthArg;

            try {
               FirebaseFirestore firebaseFirestore = FirestoreHelper.getFirestore(firestore);
               // The named query is looked up by name and passed through QueryContinuation;
               // Tasks.await blocks until both finish, and a lookup failure is thrown into the
               // catch below.
               NamedQuery namedQuery = (NamedQuery) Tasks.await(((Task) firebaseFirestore.client.getNamedQuery(new AppSettings(queryName, 0)))
                                    .continueWith(new QueryContinuation(firebaseFirestore, 13)));
               // A null query means nothing was found under this name; it is reported through
               // result.error rather than thrown.
               if (namedQuery == null) {
                  result.error(new NullPointerException("Named query has not been found. Please check it has been loaded properly via loadBundle()."));
               } else {
                  // The query is run with the caller's requested source and awaited, and the
                  // snapshot is converted using the caller's requested behavior.
                  result.success(ComponentConfig.toSnapshotResult(
                          Tasks.await(namedQuery.get(ComponentConfig.toSource(pigeonArgs.source))),
                          ComponentConfig.toBehavior(pigeonArgs.behavior)));
               }
            } catch (Exception exception) {
               // Every failure here, including errors and interruptions from awaiting, is reported
               // through ErrorReporter and none propagates out of run().
               ErrorReporter.reportError(result, exception);
            }
            return;
         }
         case  5:{
            AggregateQuery gettingQueryAggregates = (AggregateQuery)this.firstArg;
            AggregateSource source = (AggregateSource)this.secondArg;
            List data = (List)this.thirdArg;
            MethodResult result = (MethodResult)this.fourthArg;

            try {
               // Only the AggregateSource constant with ordinal 0 is accepted; any other value is
               // rejected before the query runs, and the exception reaches result through the
               // catch below.
               if (source.ordinal() != 0) {
                  throw new IllegalArgumentException("Unknown AggregateSource value: " + source);
               }

               // One awaited query supplies every requested aggregate; the loop below only reads
               // values from this snapshot.
               AggregateQuerySnapshot resultAt = Tasks.await(gettingQueryAggregates.get());
               ArrayList results = new ArrayList<>();

               // Each definition's type ordinal picks how its value is read: 0 as COUNT, 1 as SUM,
               // 2 as AVERAGE, and any other ordinal is skipped and adds no item. For example,
               // definitions COUNT then AVERAGE on field price yield two items in that order: the
               // count with a null field, then the average for price.
               for (AggregateDef aggregateDef : (List<AggregateDef>) data) {
                  int ordinal = aggregateDef.type.ordinal();
                  if (ordinal != 0) {
                     if (ordinal != 1) {
                        if (ordinal != 2) {
                           continue;
                        }
                        AggregateType aggregateType = AggregateType.AVERAGE;
                        String field = aggregateDef.field;
                        // The average is looked up by rebuilding the aggregate from the field
                        // path; a null average is kept as a null value instead of failing the
                        // call.
                        Number average = resultAt.getNumber(new AverageAggregate(FieldPath.parse(field), "average"));
                        Double dValue = (average != null) ? Double.valueOf(average.doubleValue()) : null;
                        AggregateResultItem item = new AggregateResultItem();
                        item.setType(aggregateType);
                        item.field = aggregateDef.field;
                        item.value = dValue;
                        results.add(item);
                        continue;
                     }
                     AggregateType aggregateType = AggregateType.SUM;
                     String field = aggregateDef.field;
                     Object sum = resultAt.get(new SumAggregate(FieldPath.parse(field), "sum"));
                     // Unlike average, a null sum fails: requireNonNull throws, the catch below
                     // reports it, and no partial results are sent.
                     Objects.requireNonNull(sum);
                     Double doubleValue = ((Number) sum).doubleValue();
                     AggregateResultItem item = new AggregateResultItem();
                     item.setType(aggregateType);
                     item.field = aggregateDef.field;
                     item.value = doubleValue;
                     results.add(item);
                     continue;
                  }
                  AggregateType aggregateType = AggregateType.COUNT;
                  // Count needs no field, so the item's field stays null and the count is widened
                  // to a double to share the value type of the other items.
                  Double count = (double) resultAt.getCount();
                  AggregateResultItem item = new AggregateResultItem();
                  item.setType(aggregateType);
                  item.field = null;
                  item.value = count;
                  results.add(item);
               }
               // Results are sent once, after every definition has been read; an exception
               // anywhere in the loop sends only the error.
               result.success(results);
            } catch (Exception exception) {
               ErrorReporter.reportError(result, exception);
            }
            return;
         }

         case 6: {
            // Forwards a request error to the Flutter side on the compat channel name; the three
            // argument checks run before the channel is created.
            WebViewClientHandler handler = (WebViewClientHandler) this.firstArg;
            WebView webView = (WebView)this.secondArg;
            WebResourceRequest request = (WebResourceRequest)this.thirdArg;
            ConsentSettings error = (ConsentSettings) this.fourthArg;
            handler.getClass();
            ReplyHandler replyHandler = new ReplyHandler(18);
            WebViewClientApi api = handler.api;
            api.getClass();
            ErrorReporter.checkNotNull(webView, "webViewArg");
            ErrorReporter.checkNotNull(request, "requestArg");
            ErrorReporter.checkNotNull(error, "errorArg");
            ApiRegistrar registrar = api.registrar;
            registrar.getClass();
            ChannelCodec codec = registrar.getCodec();
            // A new channel is built for each call from the registrar's messenger and codec; the
            // arguments go as a four-element list, and the ReplyReader, tagged with the same
            // channel name, passes the reply to replyHandler.
            new BasicChannel(registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat", codec,
                    null)
                    .send(Lists.listOf(handler, webView, request, error),
                    new ReplyReader("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat",
                    25, replyHandler));
            return;
         }

         case  7:{
            WebViewClientHandler handler = (WebViewClientHandler)this.firstArg;
            WebView webView = (WebView)this.secondArg;
            SslErrorHandler errorHandler = (SslErrorHandler)this.thirdArg;
            SslError sslError = (SslError)this.fourthArg;
            // Unlike cases 6 and 13, the SSL error goes through the API's own onReceivedSslError,
            // with a new ReplyHandler receiving the reply.
            handler.api.onReceivedSslError(handler, webView, errorHandler, sslError, new ReplyHandler(24));
            return;
         }

         case   8:{
            WebViewClientHandler handler = (WebViewClientHandler)this.firstArg;
            WebView webView = (WebView)this.secondArg;
            Message dontResend = (Message)this.thirdArg;
            Message resend = (Message)this.fourthArg;
            // The don't-resend and resend messages are passed in that order, matching the API's
            // parameter order.
            handler.api.onFormResubmission(handler, webView, dontResend, resend, new ReplyHandler(15));
            return;
         }

         case   9:{
            WebViewClientHandler handler = (WebViewClientHandler)this.firstArg;
            WebView webView = (WebView)this.secondArg;
            WebResourceRequest request = (WebResourceRequest)this.thirdArg;
            WebResourceResponse response = (WebResourceResponse)this.fourthArg;
            // The HTTP error pairs the failed request with the response that carried it.
            handler.api.onReceivedHttpError(handler, webView, request, response, new ReplyHandler(11));
            return;
         }
         case 10:{
            WebViewClientCompatHandler handler = (WebViewClientCompatHandler)this.firstArg;
            WebView webView = (WebView)this.secondArg;
            WebResourceRequest request = (WebResourceRequest)this.thirdArg;
            WebResourceResponse response = (WebResourceResponse)this.fourthArg;
            // Same forwarding as case 9 but from the compat handler, with a WebViewCallback as the
            // reply target instead of a ReplyHandler.
            handler.api.onReceivedHttpError(handler, webView, request, response, new WebViewCallback(5));
            return;
         }

         case  11:{
            WebViewClientCompatHandler handler = (WebViewClientCompatHandler)this.firstArg;
            WebView webView = (WebView)this.secondArg;
            Message dontResend = (Message)this.thirdArg;
            Message resend = (Message)this.fourthArg;
            // Same as case 8 but from the compat handler.
            handler.api.onFormResubmission(handler, webView, dontResend, resend, new ReplyHandler(27));
            return;
         }

         case 12:{
            WebViewClientCompatHandler handler = (WebViewClientCompatHandler)this.firstArg;
            WebView webView = (WebView)this.secondArg;
            SslErrorHandler errorHandler = (SslErrorHandler)this.thirdArg;
            SslError sslError = (SslError)this.fourthArg;
            // Same as case 7 but from the compat handler, with a WebViewCallback as the reply
            // target.
            handler.api.onReceivedSslError(handler, webView, errorHandler, sslError, new WebViewCallback(3));
            return;
         }

         case  13:{
            // Same channel flow as case 6, but from the compat handler with a platform
            // WebResourceError, sent on the channel name without the Compat suffix.
            WebViewClientCompatHandler handler = (WebViewClientCompatHandler)this.firstArg;
            WebView webView = (WebView)this.secondArg;
            WebResourceRequest request = (WebResourceRequest)this.thirdArg;
            WebResourceError error = (WebResourceError)this.fourthArg;
            handler.getClass();
            ReplyHandler replyHandler = new ReplyHandler(26);
            WebViewClientApi api = handler.api;
            api.getClass();
            ErrorReporter.checkNotNull(webView, "webViewArg");
            ErrorReporter.checkNotNull(request, "requestArg");
            ErrorReporter.checkNotNull(error, "errorArg");
            ApiRegistrar registrar = api.registrar;
            registrar.getClass();
            ChannelCodec codec = registrar.getCodec();
            new BasicChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                    codec, null)
                    .send(Lists.listOf(handler, webView, request, error),
                    new ReplyReader("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                    16, replyHandler));
            return;
         }

         case 14:{
            EnvelopeFileObserverIntegration integration = (EnvelopeFileObserverIntegration)this.firstArg;
            IHub hub = (IHub)this.secondArg;
            SentryOptions options = (SentryOptions)this.thirdArg;
            String cachedEnvelopePath = (String)this.fourthArg;
            // The closed check and the start happen together under startLock, so any code that
            // sets isClosed while holding that lock cannot interleave between them.
            synchronized(integration.startLock) {
               if(!integration.isClosed) {
                  integration.startOutboxSender(hub, options, cachedEnvelopePath);
               }
            }
            return;
         }

         case 15:{
            Window window = (Window)this.firstArg;
            Window.Callback callback = (Window.Callback)this.secondArg;
            Runnable waitUntilDrawn = (Runnable)this.thirdArg;
            BuildInfoProvider buildInfoProvider = (BuildInfoProvider)this.fourthArg;

            // peekDecorView returns null when the decor view has not been created yet; the
            // callback is then not installed and no draw listener is registered, so both happen
            // together or not at all.
            View decorView = window.peekDecorView();
            if(decorView != null) {
               window.setCallback(callback);
               // waitUntilDrawn is registered to run after the decor view's next draw.
               io.sentry.android.core.internal.util.FirstDrawDoneListener.registerForNextDraw(decorView, waitUntilDrawn, buildInfoProvider);
            }
            return;
         }

         default: {
            View rootView = (View)this.firstArg;
            Canvas viewCanvas = (Canvas)this.secondArg;
            ILogger logger = (ILogger)this.thirdArg;
            CountDownLatch countDownLatch = (CountDownLatch)this.fourthArg;
            try {
               // Renders the root view into the supplied canvas; the latch must be counted down on
               // every path so that a thread waiting on it is released.
               rootView.draw(viewCanvas);
            } catch (Throwable drawError) {
               try {
                  logger.log(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", drawError);
               } catch (Throwable logError) {
                  // If logging the draw failure itself throws, the latch is counted down before
                  // rethrowing, because the count-down after the try is then skipped.
                  countDownLatch.countDown();
                  throw logError;
               }
            }

            // Reached after a successful draw or after a logged draw failure; together with the
            // rethrow path, each run counts down exactly once.
            countDownLatch.countDown();
            return;
         }
      }
   }

   /**
    * Builds one aggregation request from the query task's context and the aggregate fields, sends
    * it through the remote client, and completes setResult with the outcome. When the remote
    * service is disabled no request is built and setResult gets an UNAVAILABLE failure.
    */
   private void runAggregation() {
      QueryTask queryTask = (QueryTask)this.firstArg;
      FirestoreCache firestoreCache = (FirestoreCache)this.secondArg;
      List aggregateFields = (List)this.thirdArg;
      TaskCompletionSource setResult = (TaskCompletionSource)this.fourthArg;

      ServiceHolder remoteService = queryTask.context.remoteService;
      Task task;

      if (remoteService.enabled) {
         ServiceContext serviceContext = remoteService.context;
         QueryMapper mapper = serviceContext.mapper;
         Firestore firestore;

         // The cache creates its Firestore instance lazily; locking on the cache makes concurrent
         // callers create it once and all read the same instance.
         synchronized (firestoreCache) {
            if (firestoreCache.instance == null) {
               firestoreCache.instance = firestoreCache.createInstance(firestoreCache.key);
            }
            firestore = firestoreCache.instance;
         }

         // The mapper builds the target whose structured query and parent path feed the request
         // below.
         EventInterceptor target = mapper.buildAggregateRequest(firestore);
         // Maps each generated alias to the alias of the aggregate it stands for.
         HashMap aliases = new HashMap<>();
         serviceContext.mapper.getClass();

         Builder queryBuilder = TimestampStore.newBuilder();
         ConsentType structuredQuery = target.getQuery();
         // Each protobuf-lite builder write is preceded by copyOnWrite, which gives the builder
         // its own mutable instance before a setter changes it, so messages already built from
         // that builder are not altered.
         queryBuilder.copyOnWrite();
         TimestampStore.setQuery((TimestampStore)queryBuilder.instance, structuredQuery);

         ArrayList entries = new ArrayList<>();
         HashSet seenAliases = new HashSet<>();
         // Generated aliases start at 1 and advance only for aggregates that are kept, so they
         // stay consecutive.
         int index = 1;

         for (AggregateField aggregateField : (List<AggregateField>) aggregateFields) {
            // Aggregates sharing an alias are sent only once.
            if (seenAliases.contains(aggregateField.alias)) {
               continue;
            }
            String alias = aggregateField.alias;
            seenAliases.add(alias);
            int nextIndex = index + 1;
            // For example, fields with aliases count, total, count give aggregate_1 for count and
            // aggregate_2 for total, and the third is skipped; the map then holds aggregate_1 to
            // count and aggregate_2 to total for the continuation below.
            String aggregateAlias = "aggregate_" + index;
            aliases.put(aggregateAlias, alias);

            Builder entryBuilder = AggregationEntry.newBuilder();
            // The field reference is built for every aggregate, but only sum and average attach
            // it; a count entry uses the default ClientStarter instance instead.
            Builder fieldBuilder = FieldReference.newBuilder();
            String aggregateFieldName = aggregateField.getFieldPath();
            fieldBuilder.copyOnWrite();
            FieldReference.setFieldPath((FieldReference)fieldBuilder.instance, aggregateFieldName);
            FieldReference fieldReference = (FieldReference)fieldBuilder.build();

            if (aggregateField instanceof CountAggregate) {
               ClientStarter count = ClientStarter.getDefaultInstance();
               entryBuilder.copyOnWrite();
               AggregationEntry.setCount((AggregationEntry)entryBuilder.instance, count);
            } else if (aggregateField instanceof SumAggregate) {
               Builder sumBuilder = SettingsStore.newBuilder();
               sumBuilder.copyOnWrite();
               SettingsStore.setField((SettingsStore)sumBuilder.instance, fieldReference);
               SettingsStore sumSettingsStore = (SettingsStore)sumBuilder.build();
               entryBuilder.copyOnWrite();
               AggregationEntry.setSum((AggregationEntry)entryBuilder.instance, sumSettingsStore);
            } else {
               // Any aggregate type other than count, sum or average stops the build here with a
               // RuntimeException, before any request is sent.
               if (!(aggregateField instanceof AverageAggregate)) {
                  throw new RuntimeException("Unsupported aggregation");
               }
               Builder averageBuilder = AverageAggregation.newBuilder();
               averageBuilder.copyOnWrite();
               AverageAggregation.setField((AverageAggregation)averageBuilder.instance, fieldReference);
               AverageAggregation average = (AverageAggregation)averageBuilder.build();
               entryBuilder.copyOnWrite();
               AggregationEntry.setAverage((AggregationEntry)entryBuilder.instance, average);
            }

            entryBuilder.copyOnWrite();
            // The entry is sent under the generated alias, never the caller's alias.
            AggregationEntry.setAlias((AggregationEntry)entryBuilder.instance, aggregateAlias);
            entries.add((AggregationEntry)entryBuilder.build());
            index = nextIndex;
         }

         queryBuilder.copyOnWrite();
         // All entries are attached at once, in the order their aliases were first seen.
         TimestampStore.setAggregations((TimestampStore)queryBuilder.instance, entries);
         TimestampStore aggregationQuery = (TimestampStore)queryBuilder.build();

         Builder requestBuilder = AggregateRequest.newBuilder();
         String parent = target.getParent();
         requestBuilder.copyOnWrite();
         // The request carries the target's parent path together with the aggregation query.
         AggregateRequest.setParent((AggregateRequest)requestBuilder.instance, parent);
         requestBuilder.copyOnWrite();
         AggregateRequest.setQuery((AggregateRequest)requestBuilder.instance, aggregationQuery);

         AggregateClient client = serviceContext.client;
         FutureRequest method = FutureUtils.getAggregationMethod();
         AggregateRequest request = (AggregateRequest)requestBuilder.build();

         client.getClass();
         TaskCompletionSource source = new TaskCompletionSource<>();
         // The remote call completes on the client's executor. The continuation that receives the
         // alias map runs on the service context's queue executor.
         client.stub.call(method).addOnCompleteListener(client.queue.executor, new AggregateListener(client, source, request, 3));
         // continueWith runs TaskContinuation once source completes, whether it succeeds or fails,
         // and hands it the alias map built above.
         task = source.getTask().continueWith(serviceContext.queue.executor, new TaskContinuation(10, serviceContext, aliases));
      } else {
         // With the remote service disabled no request is made; the task is failed at once with an
         // UNAVAILABLE FirestoreException.
         task = Tasks.forException(new FirestoreException("Failed to get result from server.", ErrorCode.UNAVAILABLE));
      }

      // Both the success and the failure listener wrap setResult, so setResult receives the
      // outcome of whichever task was chosen above.
      task.addOnSuccessListener(new FlagConstants(0, setResult))
              .addOnFailureListener(new FailureListener(0, setResult));
   }
}
