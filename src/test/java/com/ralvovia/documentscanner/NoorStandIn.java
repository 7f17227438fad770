package com.ralvovia.documentscanner;

import com.ralvovia.documentscanner.Code.Core;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.net.URI;

import noor.NoorService;

/** Runs the Noor stand-in on the port of Core.net.service_url while a test class runs. */
class NoorStandIn extends ExternalResource {
    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        // service_url must carry an explicit port, or getPort gives -1 and the server cannot bind.
        server = NoorService.start(URI.create(Core.net.service_url).getPort());
    }

    @Override
    protected void after() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }
}
