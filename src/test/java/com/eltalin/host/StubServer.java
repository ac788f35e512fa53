package com.eltalin.host;

/** Starts the backend stand-in of stubs/server once in this process, on 127.0.0.1. */
final class StubServer {
    private static boolean started;

    static synchronized void start() {
        if (started) {
            return;
        }
        System.setProperty("stub.port", HostApplication.PORT);
        try {
            stub.Server.main(new String[0]);
        } catch (java.net.BindException e) {
            // Already running: another test sandbox in this run started it.
        } catch (Exception e) {
            throw new IllegalStateException("the backend stand-in did not start", e);
        }
        started = true;
    }
}
