/*
 * Tests ConfigManager, built from a JSON object of component settings, one of service settings and
 * a map from web address to component id. They cover reading grouped items, typed reads from text
 * with caller defaults, null for unknown components and services, and finding a component from an
 * address.
 */
package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.ApfPageImpTest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /**
     * Builds a new manager on each call, so no test sees another's state.
     */
    private static ConfigManager manager() throws Exception {
        // The group's three items hold a string "1", a number 2 and one item with no hotType.
        // "size" has spaces round 42, and "bad" is not a number.
        JSONObject components = new JSONObject("{\"com.nd.test\": {"
                + "\"typeGroup\": [{\"hotType\": \"1\"}, {\"hotType\": 2}, {\"other\": \"x\"}],"
                + "\"hide\": \"TRUE\", \"show\": false, \"odd\": \"yes\", \"size\": \" 42 \", \"bad\": \"4x\"}}");
        JSONObject services = new JSONObject("{\"com.nd.service\": {\"host\": \"http://127.0.0.1:1/\"}}");
        return new ConfigManager(components, services,
                Collections.singletonMap("http://content.example/h5", "com.nd.h5"));
    }

    @Test
    public void groupGivesItsCountAndEachItemsPropertyAndNothingBeyond() throws Exception {
        IConfigBean bean = manager().getComponentConfigBean("com.nd.test");
        // The count includes the item without hotType.
        assertEquals(3, bean.getGroupItemCount("typeGroup"));
        assertEquals("1", bean.getProperty("typeGroup", 0, "hotType"));
        assertEquals("2", bean.getProperty("typeGroup", 1, "hotType"));
        // An item without the key gives null, and index 3, past the end, also gives null rather
        // than an error.
        assertNull(bean.getProperty("typeGroup", 2, "hotType"));
        assertNull(bean.getProperty("typeGroup", 3, "hotType"));
        // A missing group and a value that is not an array both count as 0.
        assertEquals(0, bean.getGroupItemCount("noGroup"));
        assertEquals(0, bean.getGroupItemCount("size"));
    }

    @Test
    public void boolAndIntAreReadFromTextAndAnythingElseGivesTheDefault() throws Exception {
        IConfigBean bean = manager().getComponentConfigBean("com.nd.test");
        // "TRUE" in capitals reads as true. "yes" matches neither true nor false, so the caller's
        // default is returned.
        assertTrue(bean.getPropertyBool("hide", false));
        assertFalse(bean.getPropertyBool("show", true));
        assertTrue(bean.getPropertyBool("odd", true));
        // " 42 " parses despite its spaces, while "4x" falls back to 7.
        assertEquals(42, bean.getPropertyInt("size", 7));
        assertEquals(7, bean.getPropertyInt("bad", 7));
        // The raw text may keep its spaces, so the test trims before comparing.
        assertEquals("42", bean.getProperty("size", "d").trim());
        // A key holding an array gives the default, not its JSON text.
        assertEquals("d", bean.getProperty("typeGroup", "d"));
    }

    @Test
    public void absentSettingsGiveTheCallersDefault() throws Exception {
        ConfigManager manager = manager();
        assertEquals("none", manager.getComponentConfigBean("com.nd.test").getProperty("absent", "none"));
        assertNull(manager.getComponentConfigBean("com.nd.other"));
        assertNull(manager.getServiceBean("com.nd.other"));
        assertEquals("http://127.0.0.1:1/", manager.getServiceBean("com.nd.service").getProperty("host", null));

        // A component with no settings gives null for a plain read, and the defaults for bool and
        // int reads.
        ApfPageImpTest.TestComponent component = new ApfPageImpTest.TestComponent();
        ((ComponentManager) AppFactory.instance().getProtocolManager().getProtocol("cmp"))
                .addComponent(RuntimeEnvironment.getApplication(), "com.nd.unset", component);
        assertNull(component.getProperty("key"));
        assertTrue(component.getPropertyBool("key", true));
        assertEquals(5, component.getPropertyInt("key", 5));
    }

    @Test
    public void h5HostGivesItsComponent() throws Exception {
        // An address below the registered one, with path and fragment, maps to that component. An
        // unregistered host gives null.
        assertEquals("com.nd.h5", manager().getComIdByHost("http://content.example/h5/index.html#/vote"));
        assertNull(manager().getComIdByHost("http://other.example/h5"));
    }
}
