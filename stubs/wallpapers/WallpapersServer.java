// Stand-in for the maker's wallpapers server (http://wallpapers.example/), which can't be had here.
// It answers each GET with the file of the same path in stubs/wallpapers/, and 404 otherwise.
// Run from the project's root: java stubs/wallpapers/WallpapersServer.java PORT
// The app reaches it as its HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class WallpapersServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Path file = Path.of("stubs/wallpapers", exchange.getRequestURI().getPath());
			boolean found = exchange.getRequestMethod().equals("GET") && Files.isRegularFile(file);
			byte[] body = found ? Files.readAllBytes(file) : new byte[0];
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}
}
