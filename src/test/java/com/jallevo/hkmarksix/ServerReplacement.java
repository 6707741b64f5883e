package com.jallevo.hkmarksix;

import com.jallevo.hkmarksix.server.MarkSixServer;

import org.junit.rules.ExternalResource;

import java.io.File;

/**
 * The server replacement on a free loopback port for one test, with its own draws file, and the app's setting
 * pointing at it; cleared and stopped after the test.
 */
public class ServerReplacement extends ExternalResource {

    private MarkSixServer server;

    @Override
    protected void before() throws Exception {
        server = MarkSixServer.start(0, new File(MarkSixServer.DEFAULT_DRAWS_FILE));
        System.setProperty("hkmarksix.server", server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("hkmarksix.server");
        server.stop();
    }

    public MarkSixServer server() {
        return server;
    }
}
