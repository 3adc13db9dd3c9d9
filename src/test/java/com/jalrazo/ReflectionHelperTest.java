/*
 * Drives ReflectionHelper through the bridge as scripts do. Static calls answer
 * {"isSuc":true,"ret":...}, or {"msg":...} with the exception's simple name. Results can be kept
 * on an object stack and used later by index.
 */
package com.jalrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectionHelperTest {

    /** What the scripts reach through the object stack. */
    public static class Target {
        /**
         * onSetAnyValStack writes here, which lets the test read a stack object back as a real
         * Target.
         */
        public static Object held;
        public String name;
        public int level;
        public boolean vip;

        public static Target make() {
            return new Target();
        }

        public String greet(String other) {
            return name + " greets " + other;
        }
    }

    private static final String HELPER = "com/jalrazo/ReflectionHelper";
    /**
     * A nested class is named with $, in slash form.
     */
    private static final String TARGET = "com/jalrazo/ReflectionHelperTest$Target";

    @Before
    public void start() {
        Game.startAgreed();
    }

    @Test
    public void anyStaticMethodAnswersItsReturnOrWhatWentWrong() throws Exception {
        assertEquals("{\"isSuc\":true,\"ret\":42}", Game.call("java/lang/Integer", "parseInt", "42").toString());
        assertEquals("{\"msg\":\"ClassNotFoundException\"}", Game.call("com/jalrazo/NoSuchHelper", "login").toString());
        // onTestCb takes two arguments, so a one-argument call finds no method.
        assertEquals("{\"msg\":\"NoSuchMethodException\"}", Game.sdk("onTestCb", 1).toString());
        // lv_up is found, but it rejects a number where it takes JSON text.
        assertEquals("{\"msg\":\"IllegalArgumentException\"}", Game.sdk("lv_up", 5).toString());
        // The method ran and threw, so the answer names the wrapping exception.
        assertEquals("{\"msg\":\"InvocationTargetException\"}", Game.sdk("sendEvent", "{}").toString());
    }

    @Test
    public void onAnyStaticMethodIsExistFindsMethodsByName() throws Exception {
        assertTrue(Game.call(HELPER, "onAnyStaticMethodIsExist", "{\"className\":\"com/jalrazo/SdkHelper\",\"method\":\"pay_up\"}").getBoolean("ret"));
        assertFalse(Game.call(HELPER, "onAnyStaticMethodIsExist", "{\"className\":\"com/jalrazo/SdkHelper\",\"method\":\"pay_down\"}").getBoolean("ret"));
    }

    @Test
    public void objectStackHoldsWhatScriptsGetSetAndCall() throws Exception {
        Game.call(HELPER, "clearStack");
        // true keeps the result, so the stack now holds the new Target at index 0.
        Game.call(HELPER, "onAnyStaticMethodEx", TARGET, "make", "[]", 100, true);
        Game.call(HELPER, "onSetAnyValStr", TARGET, "name", "Ann", -1);
        // With one element on the stack, indexes 0 and -1 both reach the Target.
        Game.call(HELPER, "onSetAnyValInt", TARGET, "level", 3, 0);
        Game.call(HELPER, "onSetAnyValBool", TARGET, "vip", true, -1);
        // true pushes "Ann", so the stack becomes [Target, "Ann"].
        assertEquals("Ann", Game.call(HELPER, "onGetAnyVal", TARGET, "name", 0, true).getString("ret"));
        // -2 counts from the top down to the Target at index 0, and stack_idx_1 passes "Ann" as
        // the argument. false leaves the stack at two elements.
        assertEquals("Ann greets Ann", Game.call(HELPER, "onAnyStaticMethodEx", TARGET, "greet", "[\"stack_idx_1\"]", -2, false).getString("ret"));

        // Puts stack element 0 into the static held field.
        Game.call(HELPER, "onSetAnyValStack", TARGET, "held", 0, 100);
        Target target = (Target) Target.held;
        assertEquals(3, target.level);
        assertTrue(target.vip);

        assertEquals(2, Game.call(HELPER, "getStackSize").getInt("ret"));
        Game.call(HELPER, "popStack");
        assertEquals(1, Game.call(HELPER, "getStackSize").getInt("ret"));
        Game.call(HELPER, "clearStack");
        assertEquals(0, Game.call(HELPER, "getStackSize").getInt("ret"));
    }
}
