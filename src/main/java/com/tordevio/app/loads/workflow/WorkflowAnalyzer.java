/*
 * Runs a JavaScript workflow in an embedded V8 runtime to turn a Load plus pending actions into a
 * new Load. The constructor creates the runtime, evaluates the script and fetches the JS JSON
 * object. transform serializes the inputs with Gson, parses them into V8 objects, calls the
 * script's executeWorkflow, and converts the returned object tree back into a Load. Errors are
 * logged rather than thrown, and transform releases the runtime, so each instance runs once.
 */
package com.tordevio.app.loads.workflow;

import android.util.Log;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.tordevio.sdk.auth.Authentication;
import com.tordevio.sdk.loads.Load;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

public class WorkflowAnalyzer {

    private static final String LOG_TAG = WorkflowAnalyzer.class.getCanonicalName();

    private V8 runtime;

    private String serverScript;

    /**
     * Handle to the runtime's global JSON object, used to parse argument strings into JS objects.
     */
    V8Object json;

    private ErrorLogger errorLogger;

    public WorkflowAnalyzer(String serverScript, ErrorLogger errorLogger) {
        this.serverScript = serverScript;
        this.errorLogger = errorLogger;
        runtime = V8.createV8Runtime();
        if (serverScript != null) {
            try {
                // If the script throws, the error is only logged and construction goes on with
                // whatever the script defined before failing.
                runtime.executeVoidScript(this.serverScript);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error executing server script: " + e.getMessage());
            }
        }
        // Fetched even without a script, so transform can release it in either case.
        json = runtime.getObject("JSON");
    }

    /**
     * Returns null if there is no script or if running it fails. The runtime is released at the
     * end. The instance then cannot run transform again.
     */
    public Load transform(Authentication auth, Load load, List actions, String workflowGraph) {
        long start = System.currentTimeMillis();
        Gson gson = createGson();
        String authString = gson.toJson(auth);
        String loadString = gson.toJson(load);
        String actionsString = gson.toJson(actions);
        if (actionsString == null) {
            errorLogger.log(new Exception("Pending actions string is null."));
            return null;
        }
        // Every handle starts null so the finally block releases only those created before any
        // failure.
        V8Array authParam = null;
        V8Array loadParam = null;
        V8Array actionsParam = null;
        V8Array workflowParam = null;
        V8Object authObj = null;
        V8Object loadObj = null;
        V8Object actionsObj = null;
        V8Object resultObj = null;
        V8Object workflowObj = null;
        V8Array params = null;
        Load result = null;
        if (serverScript != null) {
            try {
                authParam = new V8Array(runtime).push(authString);
                loadParam = new V8Array(runtime).push(loadString);
                actionsParam = new V8Array(runtime).push(actionsString);
                if (workflowGraph != null) {
                    workflowParam = new V8Array(runtime).push(workflowGraph);
                    // Without a graph, workflowObj stays null and is still pushed as the fourth
                    // argument below.
                    workflowObj = json.executeObjectFunction("parse", workflowParam);
                } else {
                    Log.i(LOG_TAG, "Workflow graph is null");
                }
                authObj = json.executeObjectFunction("parse", authParam);
                loadObj = json.executeObjectFunction("parse", loadParam);
                actionsObj = json.executeObjectFunction("parse", actionsParam);

                params = new V8Array(runtime).push(authObj);
                params.push(loadObj);
                params.push(actionsObj);
                params.push(workflowObj);
                // Calls the script's global executeWorkflow(auth, load, actions, workflow); a
                // result that is not an object fails the cast and lands in the catch block.
                resultObj = (V8Object) runtime.executeFunction("executeWorkflow", params);
                // Leaves come back as string primitives, which Gson then reads into Load's typed
                // fields.
                JsonElement resultJson = toJsonElement(resultObj);
                String resultString = createGson().toJson(resultJson);
                // The same naming policy as the input serialization maps snake_case keys back onto
                // Load's fields.
                result = createGson().fromJson(resultString, Load.class);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error processing workflow script: " + e.getMessage(), e);
                if (errorLogger != null) errorLogger.log(e);
            } finally {
                if (resultObj != null) resultObj.release();
                if (params != null) params.release();
                if (loadParam != null) loadParam.release();
                if (loadObj != null) loadObj.release();
                if (authParam != null) authParam.release();
                if (authObj != null) authObj.release();
                if (actionsParam != null) actionsParam.release();
                if (actionsObj != null) actionsObj.release();
                if (workflowParam != null) workflowParam.release();
                if (workflowObj != null) workflowObj.release();
            }
        }
        else {
            Log.d(LOG_TAG, "Javascript is null, skipping execution");
        }

        // The runtime is released once transform has run, with or without a script.
        json.release();
        runtime.release();

        long end = System.currentTimeMillis();
        // Logs seconds, e.g. 1500 ms gives 1.5.
        Log.d(LOG_TAG, "Time to transform: " + ((end - start)/1000f));

        return result;
    }

    /**
     * Recursive conversion where V8Array is tested first, since it is also a V8Object. Every array
     * or object visited is released, so callers must not use it afterwards. Other values become
     * string primitives through toString, e.g. the number 3 becomes "3", and null yields Java
     * null, which Gson's add stores as JsonNull.
     */
    public static JsonElement toJsonElement(Object o) {
        if (o instanceof V8Array) {
            return handleArray((V8Array)o);
        } else if (o instanceof V8Object) {
            JsonObject obj = new JsonObject();
            V8Object v8Obj = (V8Object)o;
            // An undefined value arrives as an undefined V8Object and becomes an empty JSON
            // object.
            if (!v8Obj.isUndefined() ) {
                for (String name : v8Obj.getKeys()) {
                    obj.add(name, toJsonElement(v8Obj.get(name)));
                }
            }
            v8Obj.release();
            return obj;
        } else {
            return o != null ? new JsonPrimitive(o.toString()) : null;
        }
    }

    /**
     * Converts each element by index, then releases the array.
     */
    private static JsonArray handleArray(V8Array val) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < val.length(); i++) {
            array.add(toJsonElement(val.get(i)));
        }
        val.release();
        return array;
    }

    /**
     * Used on both sides of the script call: camelCase fields map to lower_case_with_underscores,
     * e.g. stopNumber becomes stop_number, and dates use a pattern with four fraction digits.
     */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSZ");
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }

    /**
     * Splits recursively into 4000-character chunks to fit a single log entry, e.g. 9000
     * characters log as 4000, 4000 and 1000.
     */
    public static void largeLog(String content) {
        if (content.length() > 4000) {
            Log.d(LOG_TAG, content.substring(0, 4000));
            largeLog(content.substring(4000));
        } else {
            Log.d(LOG_TAG, content);
        }
    }

    /**
     * Callback that receives exceptions caught while running the workflow.
     */
    public interface ErrorLogger {
        void log(Exception e);
    }

}
