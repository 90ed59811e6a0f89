/*
 * Starts a JDK HttpServer on an unused loopback port whose /form handler answers with the request
 * method, the body and "ok". It then checks both the request NetUtil.doPost sends and the text it
 * returns.
 */
package uk.org.almelor.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URL;
import org.junit.Test;

public class NetUtilTest
{
    @Test
    public void doPostSendsFormAndReturnsAnswer() throws Exception
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/form", exchange -> {
            String body = new String(IOUtil.readFully(exchange.getRequestBody()), "US-ASCII");
            byte[] answer = (exchange.getRequestMethod() + " " + body + "\nok").getBytes("US-ASCII");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/form");
            String answer = NetUtil.doPost(url, new String[] { "a", "b" }, new String[] { "1", "2" });
            // The body a=1&b=2 comes from the parallel name and value arrays; each reply line
            // comes back ending in \r\n, the last one too, though the server sent only one \n.
            assertEquals("POST a=1&b=2\r\nok\r\n", answer);
        } finally {
            // stop(0) in finally closes the server at once, even when the assertion fails.
            server.stop(0);
        }
    }
}
