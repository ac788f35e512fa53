package com.eltalin.host;

/** Starts the backend stand-in of stubs/server once in this process, on 127.0.0.1. */
final class StubServer {
    private static boolean started;

    static synchronized void start() {
        if (started && listening()) {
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

    /**
     * Whether the stand-in still takes connections. Seen now and then between two tests of a class:
     * its listening socket was gone (connection refused for every later test), so it starts anew.
     */
    private static boolean listening() {
        try (java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), Integer.parseInt(HostApplication.PORT))) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
