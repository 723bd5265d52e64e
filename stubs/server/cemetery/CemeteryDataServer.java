/*
 * Stand-in for the cemetery's data server (http://cemetery-data.example:82/mobileapp/), which
 * can't be had here. GET /mobileapp/?tm=N answers, as a UTF-8 JSON array, the records of its data
 * file (a JSON array, one record a line) whose modDate is greater than N, oldest first. The file
 * is read again at each request.
 *
 * Start: java stubs/server/cemetery/CemeteryDataServer.java [data file] [port]
 * (defaults: stubs/server/deceased.json, 82; port 82 needs root).
 */
package cemetery;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CemeteryDataServer {

	private static final Pattern MOD_DATE = Pattern.compile("\"modDate\"\\s*:\\s*\"?(\\d+)");
	private static final Pattern TM = Pattern.compile("(?:^|&)tm=(\\d+)");

	public static HttpServer start(int port, Path dataFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/mobileapp/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			Matcher tmMatcher = TM.matcher(query == null ? "" : query);
			long tm = tmMatcher.find() ? Long.parseLong(tmMatcher.group(1)) : 0;
			List<String> records = new ArrayList<>();
			for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
				String record = line.trim().replaceAll(",$", "");
				if (record.startsWith("{") && modDate(record) > tm) {
					records.add(record);
				}
			}
			records.sort(Comparator.comparingLong(CemeteryDataServer::modDate));
			System.out.println("GET " + exchange.getRequestURI() + ": " + records.size() + " records");
			byte[] body = ("[" + String.join(",\n", records) + "]").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static long modDate(String record) {
		Matcher matcher = MOD_DATE.matcher(record);
		return matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
	}

	public static void main(String[] args) throws IOException {
		Path dataFile = Paths.get(args.length > 0 ? args[0] : "stubs/server/deceased.json");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 82;
		start(port, dataFile);
		System.out.println("Serving " + dataFile + " on port " + port);
	}
}
