/*
 * Runs the JDK's HTTP server on a free loopback port and answers /Main.json with the bytes of
 * stubs/Main.json. It records its URL under MainJsonUrl in the app's Settings preferences, and
 * close stops it at once.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Serves stubs/Main.json on loopback and points Splash's Main.json setting at it. */
public final class MainJsonServer implements AutoCloseable {
    private final HttpServer server;

    public MainJsonServer(Context context) throws IOException {
        // Read once, relative to the working directory the tests run in.
        byte[] body = Files.readAllBytes(Paths.get("stubs", "Main.json"));
        // Port 0 lets the system pick a free port, which is read back below; a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/Main.json", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is known up front, so the body is sent with a fixed Content-Length rather
            // than chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // commit writes synchronously, so the URL is stored before any screen reads it.
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
                .putString("MainJsonUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/Main.json").commit();
    }

    @Override
    public void close() {
        // A delay of zero means no wait for exchanges still in progress.
        server.stop(0);
    }
}
