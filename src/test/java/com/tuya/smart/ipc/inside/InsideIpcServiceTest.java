/*
 * Checks the AbsIpcDiffService that ServiceManager returns by class name: its key-value store, and
 * the calls it passes out through IpcDiffBridge. The test watches those calls by installing an
 * observer on the bridge and removes it afterwards.
 */
package com.tuya.smart.ipc.inside;

import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.IpcDiffBridge;
import unnamed.ServiceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class InsideIpcServiceTest {

    @Test
    public void serviceStoresValuesAndSendsMessagesThroughTheBridge() {
        AbsIpcDiffService service = (AbsIpcDiffService) ServiceManager.getInstance()
                .findService(AbsIpcDiffService.class.getName());
        service.putString("name", "robot");
        service.putValue("level", 3);
        assertEquals("robot", service.query("name"));
        // putValue stores the int 3, and query returns it as the string "3".
        assertEquals("3", service.query("level"));
        service.cleanup("name");
        // After cleanup the key reads as null.
        assertNull(service.query("name"));

        List<String> sent = new ArrayList<>();
        // The observer records each call as its name followed by its argument list, so the order
        // in sent matches the order of the calls.
        IpcDiffBridge.setObserver((name, args) -> sent.add(name + Arrays.asList(args)));
        service.report("r");
        service.sendEvent(7, "e");
        service.sendData(Collections.singletonMap("k", "v"));
        service.recordCall("p", "k", null, "n", "a", 1L);
        // Clears the observer so later calls are not recorded.
        IpcDiffBridge.setObserver(null);
        // sendData passes an extra leading argument before the map.
        assertEquals(Arrays.asList("report[r]", "sendEvent[7, e]",
                "sendData[6373a341d61c14a618387a409549afa6, {k=v}]", "recordCall[p, k, null, n, a, 1]"), sent);
        assertEquals(42, service.echoInt(42));
        // The test expects loading a library from a missing path to throw UnsatisfiedLinkError.
        assertThrows(UnsatisfiedLinkError.class, () -> service.loadLibrary("/nowhere/libipc.so"));
    }
}
