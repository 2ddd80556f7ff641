package phone;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the weather service that AndroidLauncher calls: an HTTP server on a free loopback
 * port. It answers GET /data/2.5/weather?q=CITY&appid=KEY with the city's current reading and
 * GET /data/2.5/forecast?q=CITY&appid=KEY with its forecast, each forecast entry's dt being now plus
 * its "hours" in Unix seconds, for the cities in cities.json; city names match without regard to
 * case. Any other city or path gets 404 with a small JSON error body. The key is taken as given.
 */
public class WeatherService implements Closeable {
    final JSONObject cities;
    final ServerSocket server;

    public WeatherService(File data) throws IOException, JSONException {
        cities = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    answer(client);
                } catch (IOException | JSONException e) {
                    // Closed, or a request that broke off: wait for the next one.
                }
            }
        }, "weather-service");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base address to give the app as weather.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    void answer(Socket client) throws IOException, JSONException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
        }
        // The launcher does not encode the city, so the target may hold spaces: it runs from the
        // first space of the request line to the last.
        String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
        String[] pathAndQuery = target.split("\\?", 2);
        String path = pathAndQuery[0];
        String city = "";
        // Only q is read and appid never is, so any key or none gets data, unlike the real
        // service, which answers 401 when the key is missing or invalid.
        for (String parameter : (pathAndQuery.length > 1 ? pathAndQuery[1] : "").split("&")) {
            if (parameter.startsWith("q=")) {
                city = URLDecoder.decode(parameter.substring(2), "UTF-8").toLowerCase(Locale.ROOT);
            }
        }
        JSONObject data = cities.optJSONObject(city);
        int status = 200;
        Object body;
        if (data != null && path.equals("/data/2.5/weather")) {
            body = data.getJSONObject("weather");
        } else if (data != null && path.equals("/data/2.5/forecast")) {
            JSONArray list = new JSONArray();
            JSONArray entries = data.getJSONArray("forecast");
            long now = System.currentTimeMillis() / 1000;
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = new JSONObject(entries.getJSONObject(i).toString());
                // Entry times are set from each entry's hours offset against the local clock,
                // where the real service gives readings at fixed three-hour steps.
                entry.put("dt", now + (long) (entry.getDouble("hours") * 3600));
                entry.remove("hours");
                list.put(entry);
            }
            body = new JSONObject().put("cod", "200").put("cnt", list.length()).put("list", list);
        } else {
            status = 404;
            body = new JSONObject().put("cod", "404").put("message", "city not found");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
