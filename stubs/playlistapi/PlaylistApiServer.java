package playlistapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the playlist API (stubs/), on this machine's loopback: serves
 * GET /playlist/{id}/videos?fields=...&page=N from stubs/playlistapi/{id}.tsv (one video a line:
 * id, title, channel, owner, description) in pages of 10, and /thumbnails/* as one placeholder image.
 */
public class PlaylistApiServer {
	static final Path DIR = Paths.get("stubs", "playlistapi");
	static final String[] COLUMNS = {"id", "title", "channel", "owner", "description"};
	static final int PAGE_SIZE = 10;

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/playlist/", PlaylistApiServer::playlist);
		server.createContext("/thumbnails/", exchange ->
				send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("thumbnail.png"))));
		server.start();
		return server;
	}

	static void playlist(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		Path data = path.length == 4 && path[3].equals("videos") ? DIR.resolve(path[2] + ".tsv") : null;
		if (data == null || !Files.exists(data)) {
			// Unknown playlists get a plain-text 404 here, whereas the Dailymotion API answers
			// errors with a JSON error object.
			send(exchange, 404, "text/plain", "no such playlist".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> query = new HashMap<>();
		for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		int page = Integer.parseInt(query.getOrDefault("page", "1"));
		// Any limit parameter is ignored: pages are always PAGE_SIZE long, unlike the Dailymotion
		// API, which honours limit.
		List<String> fields = Arrays.asList(query.getOrDefault("fields", "id").split(","));
		List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
		String thumbnails = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/thumbnails/";

		List<Map<String, String>> list = new ArrayList<>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(lines.size(), page * PAGE_SIZE); i++) {
			String[] values = lines.get(i).split("\t");
			Map<String, String> video = new LinkedHashMap<>();
			for (int c = 0; c < COLUMNS.length; c++) {
				if (fields.contains(COLUMNS[c])) {
					video.put(COLUMNS[c], values[c]);
				}
			}
			if (fields.contains("thumbnail_url")) {
				// Thumbnails point back at this server, not at Dailymotion's image hosts.
				video.put("thumbnail_url", thumbnails + values[0] + ".png");
			}
			list.add(video);
		}
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("page", page);
		body.put("limit", PAGE_SIZE);
		body.put("explicit", false);
		body.put("has_more", page * PAGE_SIZE < lines.size());
		body.put("list", list);
		send(exchange, 200, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
