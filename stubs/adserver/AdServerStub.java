// Stand-in for the ad servers (the ad splash's config, statistics and click-log server, and the game's overlay-ad
// server): a small HTTP server on 127.0.0.1 for tests and tries. It answers each path with the body it was given
// (a file's bytes or a text) and records every request. The code's host names reach it through the hosts file that the
// test JVM is given (src/test/hosts); the URLs carry no port, so it listens on port 80.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdServerStub {
	/** One request as the server saw it. */
	public static final class Request {
		public final String method, path, query, body;

		Request(String method, String path, String query, String body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
		}
	}

	private static AdServerStub shared;
	private final HttpServer server;
	private final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
	private final List<Request> requests = new ArrayList<Request>();

	private AdServerStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			String path = exchange.getRequestURI().getPath();
			synchronized (requests) {
				requests.add(new Request(exchange.getRequestMethod(), path,
						exchange.getRequestURI().getRawQuery(), body.toString("UTF-8")));
				requests.notifyAll();
			}
			byte[] answer = answers.get(path);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
			if (answer != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			}
			exchange.close();
		});
		server.start();
	}

	/** The server on 127.0.0.1:80, started on first use and kept for the JVM; cleared by each call. */
	public static synchronized AdServerStub start() throws IOException {
		if (shared == null) {
			shared = new AdServerStub(80);
		}
		shared.answers.clear();
		synchronized (shared.requests) {
			shared.requests.clear();
		}
		return shared;
	}

	/** Stops the server, as when it is down; the next start() starts it again. */
	public static synchronized void stop() {
		if (shared != null) {
			shared.server.stop(0);
			shared = null;
		}
	}

	public AdServerStub answer(String path, String body) {
		return answer(path, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public AdServerStub answer(String path, byte[] body) {
		answers.put(path, body);
		return this;
	}

	/** The requests made so far to a path. */
	public List<Request> requests(String path) {
		List<Request> found = new ArrayList<Request>();
		synchronized (requests) {
			for (Request r : requests) {
				if (r.path.equals(path)) {
					found.add(r);
				}
			}
		}
		return found;
	}

	/** Waits up to millis for at least count requests to the path, and returns them. */
	public List<Request> await(String path, int count, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		synchronized (requests) {
			while (requests(path).size() < count && System.currentTimeMillis() < end) {
				requests.wait(Math.max(1, end - System.currentTimeMillis()));
			}
		}
		return requests(path);
	}
}
