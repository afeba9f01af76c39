/*
 * Stand-in for the game's redeem-code server (test class path only; the real one can't be had).
 * It serves GET /excode?code=... on 127.0.0.1 with the codes and awards of a properties file, each
 * code redeemable once, and answers {"code":0,"award":{...},"desc":"..."} or
 * {"code":<non-zero>,"msg":"..."}.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemServer {
    private final Properties codes = new Properties();
    private final Set<String> used = new HashSet<String>();
    private final HttpServer server;

    /**
     * Each line of the file is "CODE = {award json} description". Port 0 takes a free port.
     */
    public RedeemServer(int port, File codesFile) throws IOException {
        InputStreamReader in = new InputStreamReader(new FileInputStream(codesFile), "UTF-8");
        codes.load(in);
        in.close();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/excode", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                String code = query == null ? "" : URLDecoder.decode(query.replaceFirst("^code=", ""), "UTF-8");
                byte[] body;
                try {
                    body = redeem(code).toString().getBytes("UTF-8");
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    private synchronized JSONObject redeem(String code) throws JSONException {
        String entry = codes.getProperty(code);
        if (entry == null) {
            return new JSONObject().put("code", 1).put("msg", "兑换码不存在");
        }
        if (!used.add(code)) {
            return new JSONObject().put("code", 2).put("msg", "兑换码已使用");
        }
        int end = entry.indexOf('}') + 1;
        return new JSONObject().put("code", 0).put("award", new JSONObject(entry.substring(0, end)))
                .put("desc", entry.substring(end).trim());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
