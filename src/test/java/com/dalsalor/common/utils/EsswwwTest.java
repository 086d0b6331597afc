/*
 * Checks that Esswww.convert joins parameters sorted by key and that stringFromJNI gives the same
 * MD5 the server computes.
 */
package com.dalsalor.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import standin.server.BackendServer;

public class EsswwwTest {

    @Test
    public void theSignatureIsTheMd5OfTheStringSortedByKeyAsTheServerChecks() {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "1700000000");
        params.put("appuserid", "7");
        params.put("os", "1");
        params.put("cid", "12");

        String data = Esswww.convert(params);

        // The input is a HashMap, yet the output lists the keys alphabetically, joined as
        // key=value with "&".
        assertEquals("appuserid=7&cid=12&os=1&timestamp=1700000000", data);
        assertEquals(BackendServer.md5(BackendServer.join(new TreeMap<>(params))), Esswww.stringFromJNI(null, data));
    }
}
