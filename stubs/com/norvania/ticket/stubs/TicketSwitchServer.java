package com.norvania.ticket.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ticket-switch server at api.example (not reachable here). It answers
 * GET /ticket/ticket/ticketswitch with {"ticket": N}, N being the switch it was started with.
 * Run: java -cp target/classes com.norvania.ticket.stubs.TicketSwitchServer N [port, 80 by default]
 */
public class TicketSwitchServer {

    private final HttpServer server;

    public TicketSwitchServer(int port, int ticket) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ticket/ticket/ticketswitch", exchange -> {
            byte[] body = ("{\"ticket\":" + ticket + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new TicketSwitchServer(args.length > 1 ? Integer.parseInt(args[1]) : 80, Integer.parseInt(args[0]));
    }
}
