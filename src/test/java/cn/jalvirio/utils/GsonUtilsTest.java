/*
 * Checks that GsonUtils' parse helpers read well-formed JSON and fall back on bad input: -1 for
 * ints, an empty string, an empty list, and null for maps and parsed objects.
 */
package cn.jalvirio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilsTest {

    @Test
    public void parseHelpersReadGoodJson() {
        assertEquals(7, GsonUtils.getIntJson("{\"code\":7}", "code"));
        assertEquals("ok", GsonUtils.getJson("{\"msg\":\"ok\"}", "msg"));
        assertEquals(Arrays.asList("a", "b"), GsonUtils.getStringArray("[\"a\",\"b\"]"));
        // Gson reads untyped numbers into a map as Double, so {"n":2} gives 2.0.
        assertEquals(2.0, GsonUtils.json2map("{\"n\":2}").get("n"));
    }

    @Test
    public void parseHelpersFallBackOnMalformedJson() {
        assertEquals(-1, GsonUtils.getIntJson("{code:", "code"));
        // Well-formed JSON whose value is not a number also gives -1.
        assertEquals(-1, GsonUtils.getIntJson("{\"code\":\"x\"}", "code"));
        assertEquals("", GsonUtils.getJson("not json", "msg"));
        assertEquals(Collections.emptyList(), GsonUtils.getStringArray("[1,"));
        assertNull(GsonUtils.json2map("{\"n\":"));
        assertNull(GsonUtils.parseJSON("{\"n\":", Object.class));
    }
}
