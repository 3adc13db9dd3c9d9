/*
 * Bridges a Cocos game's script side and Java through JsbBridge. init registers a callback so that
 * every script event is treated as a reflective call request. onAnyStaticMethod resolves that
 * request by class and method name, runs it on the Android UI thread and answers with a
 * native_call_return event on the game thread. callJs, callJsCb and callJsCbOnly send JSON-encoded
 * argument arrays the other way; the last two send nothing until a reflective call has been
 * dispatched. The field accessors and onAnyStaticMethodEx share ObjStack, so one call can push a
 * result that later calls read, write into or invoke methods on.
 */
package com.jalrazo;

import android.util.Log;

import com.cocos.game.AppActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReflectionHelper {

    private static String Tag = "ReflectionHelper";
    /**
     * Static stack shared by every method below, and it is never trimmed automatically: entries
     * stay until popStack or clearStack. All indices into it follow one rule: 100 means null (a
     * static member), 0 or more counts from the bottom, and a negative value counts from the top,
     * so with three entries -1 reads index 2.
     */
    private static Stack<Object> ObjStack = new Stack<>();
    /**
     * Becomes true the first time onAnyStaticMethod finds a matching method, and never goes back
     * to false. Until then callJsCb and callJsCbOnly drop their messages.
     */
    private static boolean IsYetJsCall = false;
    /**
     * Must run before script events reach Java. From then on each event name is read as the JSON
     * class/method descriptor and its argument as the JSON parameter array.
     */
    public static void init(){
        JsbBridge.setCallback(new JsbBridge.ICallback(){
            public void onScript(String eventName, String arg){
                onAnyStaticMethod(eventName,arg);
            }
        });
        Log.d(Tag,"ReflectionHelper name:"+ReflectionHelper.class.getName());
    }

    /**
     * Each vararg becomes one element of a JSON array, so callJs("f", 1, "a") sends [1,"a"] under
     * event f. The string is built on the caller's thread before posting, so the game thread sends
     * a fixed snapshot later. Any failure while building is printed and swallowed.
     */
    public static void callJs(final String methodname, Object... args) {
        try {
            final JSONArray array = new JSONArray();
            for (Object arg:args){
                array.put(arg);
            }
            final String jsonStr = array.toString();
            Log.d(Tag, "callJs:" + methodname + "()" + jsonStr);
            CocosHelper.runOnGameThread(new Runnable(){
                public void run(){
                    JsbBridge.sendToScript(methodname,jsonStr);
                }
            });
        } catch (Throwable tx) {
            tx.printStackTrace();
        }
    }
    /**
     * Same encoding as callJs, but with id placed first: callJsCb(7, true) sends [7,true] as
     * on_native_call_cb. Nothing is sent while IsYetJsCall is false.
     */
    public static void callJsCb(int id,Object... args){
        if(IsYetJsCall) {
            try {
                final JSONArray array = new JSONArray();
                array.put(id);
                for (Object arg:args){
                    array.put(arg);
                }
                final String jsonStr = array.toString();
                Log.d(Tag, "callJsCb:on_native_call_cb()" + jsonStr);
                CocosHelper.runOnGameThread(new Runnable(){
                    public void run(){
                        JsbBridge.sendToScript("on_native_call_cb",jsonStr);
                    }
                });
            } catch (Throwable tx) {
                tx.printStackTrace();
            }
        }
    }
    /**
     * Identical to callJsCb except for the event name, on_native_call_cb_only.
     */
    public static void callJsCbOnly(int id,Object... args){
        if(IsYetJsCall) {
            try {
                final JSONArray array = new JSONArray();
                array.put(id);
                for (Object arg:args){
                    array.put(arg);
                }
                final String jsonStr = array.toString();
                Log.d(Tag, "callJsCbOnly:on_native_call_cb_only()" + jsonStr);
                CocosHelper.runOnGameThread(new Runnable(){
                    public void run(){
                        JsbBridge.sendToScript("on_native_call_cb_only",jsonStr);
                    }
                });
            } catch (Throwable tx) {
                tx.printStackTrace();
            }
        }
    }
    /**
     * Reports whether the class declares any method of that name. Arity is ignored and non-static
     * or private methods count too, so true here does not guarantee that onAnyStaticMethod finds a
     * match. A missing class or a malformed descriptor throws instead of returning false.
     */
    public static boolean onAnyStaticMethodIsExist(String jsonName) throws JSONException, ClassNotFoundException {

        JSONObject json = new JSONObject(jsonName);
        String className = json.getString("className");
        String methodName = json.getString("method");

        // Slash-separated names such as a/b/C become a.b.C for Class.forName.
        className = className.replace("/",".");

        Log.d(Tag, "onAnyStaticMethodIsExist classname:" + className + " methodName:" + methodName );

        Class clazz = Class.forName(className);

        Method[] methods = clazz.getDeclaredMethods();

        for (Method m : methods) {
            if(m.getName().equals(methodName)){
                return true;
            }
        }
        return false;
    }
    /*jsonName json格式:
    *   {"className":"xxxx.aaa.bbb","method":"methodName"}
    * jsonParam json格式:
    *   [参数1,参数2,参数3]
    * */
    public static void onAnyStaticMethod(final String jsonName, final String jsonParam)
    {
        // The whole call runs later on the UI thread, so this method returns at once. The script
        // learns the outcome only from the native_call_return event.
        AppActivity.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject backJson = new JSONObject();
                boolean ok = false;
                try {
                    JSONObject json = new JSONObject(jsonName);
                    JSONArray array = new JSONArray(jsonParam);
                    String className = json.getString("className");
                    String methodName = json.getString("method");
                    className = className.replace("/", ".");

                    Log.d(Tag, "onAnyStaticMethod classname:" + className + " methodName:" + methodName + " jsonParam:" + jsonParam);

                    Class clazz = Class.forName(className);

                    int paramsLength = array.length();

                    Method[] methods = clazz.getDeclaredMethods();
                    Method method = null;

                    // The first declared method with a matching name and argument count wins, and
                    // parameter types are not compared. getDeclaredMethods has no defined order,
                    // so among same-arity overloads the one chosen is arbitrary.
                    for (Method m : methods) {
                        if(m.getName().equals(methodName)&&m.getParameterTypes().length == paramsLength){
                            method = m;
                            break;
                        }
                    }

                    Object ret = null;
                    if(method != null){
                        // Set before invoking, so a callJsCb issued from inside the invoked method
                        // already passes the gate.
                        IsYetJsCall=true;
                        switch (paramsLength) {
                            case 0:
                                // The null receiver means only static methods can succeed; an
                                // instance method fails with an exception caught below.
                                ret = method.invoke(null);
                                break;
                            case 1:
                                // Arguments go in as org.json parsed them (Integer, String,
                                // Boolean, JSONObject and so on). A mismatch with the parameter
                                // types surfaces as IllegalArgumentException.
                                ret = method.invoke(null, array.get(0));
                                break;
                            case 2:
                                ret = method.invoke(null, array.get(0), array.get(1));
                                break;
                            case 3:
                                ret = method.invoke(null, array.get(0), array.get(1), array.get(2));
                                break;
                            case 4:
                                ret = method.invoke(null, array.get(0), array.get(1), array.get(2), array.get(3));
                                break;
                            case 5:
                                ret = method.invoke(null, array.get(0), array.get(1), array.get(2), array.get(3)
                                        , array.get(4));
                                break;
                            case 6:
                                ret = method.invoke(null, array.get(0), array.get(1), array.get(2), array.get(3)
                                        , array.get(4), array.get(5));
                                break;
                            case 7:
                                ret = method.invoke(null, array.get(0), array.get(1), array.get(2), array.get(3)
                                        , array.get(4), array.get(5), array.get(6));
                                break;
                            case 8:
                                ret = method.invoke(null, array.get(0), array.get(1), array.get(2), array.get(3)
                                        , array.get(4), array.get(5), array.get(6), array.get(7));
                                break;
                            case 9:
                                ret = method.invoke(null, array.get(0), array.get(1), array.get(2), array.get(3)
                                        , array.get(4), array.get(5), array.get(6), array.get(7), array.get(8));
                                break;
                            case 10:
                                ret = method.invoke(null, array.get(0), array.get(1), array.get(2), array.get(3)
                                        , array.get(4), array.get(5), array.get(6), array.get(7), array.get(8)
                                        , array.get(9));
                                break;
                            // With more than ten arguments nothing is invoked.
                            default:
                                backJson.put("msg2", "param is too length.");
                                break;
                        }

                        // isSuc is true whenever a method with at most ten parameters ran without
                        // throwing. putOpt adds ret only when the result is non-null.
                        ok = paramsLength <= 10;
                        backJson.put("isSuc", ok);
                        if (ret != null)
                            backJson.putOpt("ret", ret);

                    }else{
                        // Reached when no declared method matches both the name and the argument
                        // count.
                        backJson.put("msg", "NoSuchMethodException");
                    }
                }catch (ClassNotFoundException ex1){
                    // Each catch records the failure kind under msg. The inner try exists because
                    // put declares JSONException.
                    try {
                        backJson.put("msg", "ClassNotFoundException");
                        ex1.printStackTrace();
                    } catch (JSONException jex) {
                    }
                }
                catch (IllegalAccessException ex2){
                    try {
                        backJson.put("msg", "IllegalAccessException");
                        ex2.printStackTrace();
                    } catch (JSONException jex) {
                    }
                }
                catch (IllegalArgumentException ex3){
                    try {
                        backJson.put("msg", "IllegalArgumentException");
                        ex3.printStackTrace();
                    } catch (JSONException jex) {
                    }
                }
                catch (InvocationTargetException ex4){
                    // The invoked method itself threw. Only the wrapper name goes into msg; the
                    // cause appears only in the printed stack trace.
                    try {
                        backJson.put("msg", "InvocationTargetException");
                        ex4.printStackTrace();
                    } catch (JSONException jex) {
                    }
                }
                catch (Throwable tx){
                    // Anything else, including a malformed descriptor or parameter JSON, is
                    // reported with its toString.
                    try {
                        backJson.put("msg", "Throwable "+tx.toString());
                        tx.printStackTrace();
                    } catch (JSONException jex) {
                    }
                }

                // The result object is serialized and then wrapped as a single string inside an
                // array, so the script receives it double-encoded, e.g. ["{\"isSuc\":true}"].
                JSONArray array = new JSONArray();
                final String jsonStr = backJson.toString();
                array.put(jsonStr);

                Log.d(Tag, jsonStr);
                // Reached on every path, because all throwables are caught above, so each request
                // yields exactly one reply.
                CocosHelper.runOnGameThread(new Runnable(){
                    public void run(){
                        JsbBridge.sendToScript("native_call_return",array.toString());
                    }
                });

            }
        });


    }


    public static int getStackSize(){
        return ObjStack.size();
    }
    /**
     * java.util.Stack throws EmptyStackException when the stack is empty.
     */
    public static void popStack(){
        ObjStack.pop();
    }

    /**
     * Drops every entry, so all previously used indices become invalid.
     */
    public static void clearStack(){
        ObjStack.clear();
    }

    /**
     * Reads a field declared directly on the class; getDeclaredField does not find inherited
     * fields. The object comes from objidx, or none when objidx is 100 (a static field), and
     * primitive values come back boxed. With isPush the value lands on top, reachable at index -1
     * by later calls.
     */
    public static Object onGetAnyVal(String className,String fieldName, int objidx ,boolean isPush) throws Throwable{
        className = className.replace("/",".");
        Class clazz = Class.forName(className);

        Field field = clazz.getDeclaredField(fieldName);

        field.setAccessible(true);//允许访问私有变量
        Object obj;
        if(objidx == 100){
            obj = null;
        }
        else if(objidx>=0){
            obj = ObjStack.get(objidx);
        }
        else{
            // A negative index counts from the top: with size 4, objidx -2 reads index 2. An index
            // outside the stack throws.
            obj = ObjStack.get(ObjStack.size() + objidx);
        }
        Object ret = field.get(obj);

        if (isPush)
            ObjStack.push(ret);

        return ret;
    }

    /**
     * Writes a String into the field of the object picked by objidx, using the same target rules
     * as onGetAnyVal. A field of another type makes Field.set throw.
     */
    public static void onSetAnyValStr(String className,String fieldName,String setval,int objidx) throws Throwable{
        className = className.replace("/",".");
        Class clazz = Class.forName(className);

        Field field = clazz.getDeclaredField(fieldName);

        field.setAccessible(true);//允许访问私有变量
        Object obj;
        if(objidx == 100){
            obj = null;
        }
        else if(objidx>=0){
            obj = ObjStack.get(objidx);
        }
        else{
            obj = ObjStack.get(ObjStack.size() + objidx);
        }
        field.set(obj,setval);
    }

    /**
     * The int is boxed, and Field.set unwraps it with widening, so it also fits long, float or
     * double fields.
     */
    public static void onSetAnyValInt(String className,String fieldName,int setval,int objidx) throws Throwable{
        className = className.replace("/",".");
        Class clazz = Class.forName(className);

        Field field = clazz.getDeclaredField(fieldName);

        field.setAccessible(true);//允许访问私有变量
        Object obj;
        if(objidx == 100){
            obj = null;
        }
        else if(objidx>=0){
            obj = ObjStack.get(objidx);
        }
        else{
            obj = ObjStack.get(ObjStack.size() + objidx);
        }
        field.set(obj,setval);
    }

    /**
     * Same target rules; the boolean fits only boolean, Boolean or Object fields.
     */
    public static void onSetAnyValBool(String className,String fieldName,boolean setval,int objidx) throws Throwable{
        className = className.replace("/",".");
        Class clazz = Class.forName(className);

        Field field = clazz.getDeclaredField(fieldName);

        field.setAccessible(true);//允许访问私有变量
        Object obj;
        if(objidx == 100){
            obj = null;
        }
        else if(objidx>=0){
            obj = ObjStack.get(objidx);
        }
        else{
            obj = ObjStack.get(ObjStack.size() + objidx);
        }
        field.set(obj,setval);
    }
    /**
     * Copies a stack entry into a field. valIdx follows the same 100/positive/negative rule as
     * objidx, so an object fetched earlier can be stored into another object's field.
     */
    public static void onSetAnyValStack(String className,String fieldName,int valIdx,int objidx) throws Throwable{
        className = className.replace("/",".");
        Class clazz = Class.forName(className);

        Field field = clazz.getDeclaredField(fieldName);

        field.setAccessible(true);//允许访问私有变量

        Object obj;
        if(objidx == 100){
            obj = null;
        }
        else if(objidx>=0){
            obj = ObjStack.get(objidx);
        }
        else{
            obj = ObjStack.get(ObjStack.size() + objidx);
        }

        Object val;
        if(valIdx == 100){
            val = null;
        }
        else if(valIdx>=0){
            val = ObjStack.get(valIdx);
        }
        else{
            val = ObjStack.get(ObjStack.size() + valIdx);
        }
        field.set(obj,val);
    }
    /**
     * Like onAnyStaticMethod, but it runs synchronously on the caller's thread and lets exceptions
     * propagate instead of reporting them as JSON. It can also call instance methods: objidx picks
     * the receiver from ObjStack, or null when it is 100.
     */
    public static Object onAnyStaticMethodEx(String className,String methodname,String jsonParam,
                                         int objidx,boolean isPush) throws Throwable{

        JSONArray array = new JSONArray(jsonParam);

        className = className.replace("/", ".");

        Class clazz = Class.forName(className);

        int paramsLength = array.length();

        Method[] methods = clazz.getDeclaredMethods();

        Method method = null;

        for (Method m : methods) {
            if(m.getName().equals(methodname)&&m.getParameterTypes().length==paramsLength){
                method = m;
                break;
            }
        }


        Stack<Object> StackParam = new Stack<>();

        // string arguments of the form "stack_idx_<n>" are replaced by the object at that stack index
        for(int i =0;i<paramsLength;i++){
            Object obvalue = array.get(i);
            if(obvalue instanceof String){
                String argString = array.getString(i);
                // The prefix may appear anywhere in the string, and adding 10 skips its length.
                // The remainder is parsed as an absolute index from the bottom, e.g. "stack_idx_2"
                // passes ObjStack.get(2). A non-numeric remainder throws NumberFormatException.
                int idx =argString.indexOf("stack_idx_");
                if(idx >=0){
                    idx+=10;
                    int stackidx = Integer.parseInt(argString.substring(idx));
                    StackParam.push(ObjStack.get(stackidx));
                }
                else {
                    StackParam.push(array.get(i));
                }
            }
            else{
                StackParam.push(array.get(i));
            }
        }

        Object obj;
        if(objidx == 100){
            obj = null;
        }
        else if(objidx>=0){
            obj = ObjStack.get(objidx);
        }
        else{
            obj = ObjStack.get(ObjStack.size() + objidx);
        }

        Object ret = null;
        // With no matching method nothing is invoked, ret stays null and nothing is pushed. With
        // more than ten arguments no case matches and ret stays null, yet it is still pushed when
        // isPush is set.
        if(method != null) {
            switch (paramsLength) {
                case 0:
                    ret = method.invoke(obj);
                    break;
                case 1:
                    ret = method.invoke(obj, StackParam.get(0));
                    break;
                case 2:
                    ret = method.invoke(obj, StackParam.get(0), StackParam.get(1));
                    break;
                case 3:
                    ret = method.invoke(obj, StackParam.get(0), StackParam.get(1), StackParam.get(2));
                    break;
                case 4:
                    ret = method.invoke(obj, StackParam.get(0), StackParam.get(1), StackParam.get(2)
                            , StackParam.get(3));
                    break;
                case 5:
                    ret = method.invoke(obj, StackParam.get(0), StackParam.get(1), StackParam.get(2)
                            , StackParam.get(3), StackParam.get(4));
                    break;
                case 6:
                    ret = method.invoke(obj, StackParam.get(0), StackParam.get(1), StackParam.get(2)
                            , StackParam.get(3), StackParam.get(4), StackParam.get(5));
                    break;
                case 7:
                    ret = method.invoke(obj, StackParam.get(0), StackParam.get(1), StackParam.get(2)
                            , StackParam.get(3), StackParam.get(4), StackParam.get(5), StackParam.get(6));
                    break;
                case 8:
                    ret = method.invoke(obj, StackParam.get(0), StackParam.get(1), StackParam.get(2)
                            , StackParam.get(3), StackParam.get(4), StackParam.get(5), StackParam.get(6)
                            , StackParam.get(7));
                    break;
                case 9:
                    ret = method.invoke(obj, StackParam.get(0), StackParam.get(1), StackParam.get(2)
                            , StackParam.get(3), StackParam.get(4), StackParam.get(5), StackParam.get(6)
                            , StackParam.get(7), StackParam.get(8));
                    break;
                case 10:
                    ret = method.invoke(obj, StackParam.get(0), StackParam.get(1), StackParam.get(2)
                            , StackParam.get(3), StackParam.get(4), StackParam.get(5), StackParam.get(6)
                            , StackParam.get(7), StackParam.get(8), StackParam.get(9));
                    break;
            }
            if (isPush)
                ObjStack.push(ret);
        }

        return ret;
    }
}
