/*
 * Stand-in for Google Drive, which these machines cannot reach: a small HTTP server on this machine
 * that answers only the Drive v3 calls app.billing.DriveBackup makes (files list with its q query,
 * folder and file create, content update by media or resumable upload), keeping real files: a
 * folder is a directory under the data directory, a file a file in it; an id is the item's path.
 * Start: java stubs/drive/DriveServer.java [port (8089)] [data directory (drive-data)]
 * The app uses it when the preference DRIVE_ROOT_URL (file com.renvenor.renvenor) holds its root,
 * e.g. http://10.0.2.2:8089/; without it the Drive client keeps its own root URL.
 */
package drive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

public final class DriveServer {
	static final String FOLDER = "application/vnd.google-apps.folder";
	final Path dir;
	final HttpServer server;

	public DriveServer(int port, Path dir) throws IOException {
		this.dir = Files.createDirectories(dir);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String rootUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

	public void stop() { server.stop(0); }

	public static void main(String[] args) throws IOException {
		DriveServer s = new DriveServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089, Paths.get(args.length > 1 ? args[1] : "drive-data"));
		System.out.println("Drive stand-in at " + s.rootUrl() + ", files in " + s.dir.toAbsolutePath());
	}

	String id(Path p) { return Base64.getUrlEncoder().withoutPadding().encodeToString(dir.relativize(p).toString().getBytes(StandardCharsets.UTF_8)); }

	Path path(String id) { return "root".equals(id) ? dir : dir.resolve(new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8)).normalize(); }

	static String quote(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }

	String meta(Path p) {
		return "{\"kind\":\"drive#file\",\"id\":" + quote(id(p)) + ",\"name\":" + quote(p.getFileName().toString())
				+ ",\"mimeType\":" + quote(Files.isDirectory(p) ? FOLDER : "text/plain") + "}";
	}

	static String field(String json, String name) { // a string value of a compact JSON object, its escapes undone
		Matcher m = Pattern.compile("\"" + name + "\":\\[?\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
	}

	void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), query = x.getRequestURI().getRawQuery() == null ? "" : x.getRequestURI().getRawQuery();
		InputStream in = "gzip".equals(x.getRequestHeaders().getFirst("Content-Encoding")) ? new GZIPInputStream(x.getRequestBody()) : x.getRequestBody();
		byte[] body = in.readAllBytes();
		String method = x.getRequestHeaders().containsKey("X-HTTP-Method-Override") ? x.getRequestHeaders().getFirst("X-HTTP-Method-Override") : x.getRequestMethod();
		String answer;
		if (path.equals("/drive/v3/files") && method.equals("GET")) { // list: q of 'P' in parents, name = '...', mimeType = / != folder
			String q = "";
			for (String kv : query.split("&")) if (kv.startsWith("q=")) q = URLDecoder.decode(kv.substring(2), StandardCharsets.UTF_8);
			Matcher parent = Pattern.compile("'([^']*)' in parents").matcher(q), name = Pattern.compile("name = '((?:[^'\\\\]|\\\\.)*)'").matcher(q);
			Path folder = path(parent.find() ? parent.group(1) : "root");
			String wanted = name.find() ? name.group(1).replaceAll("\\\\(.)", "$1") : null;
			Boolean folders = q.contains("mimeType = '" + FOLDER + "'") ? Boolean.TRUE : q.contains("mimeType != '" + FOLDER + "'") ? Boolean.FALSE : null;
			List<String> found = new ArrayList<>();
			if (Files.isDirectory(folder)) try (Stream<Path> items = Files.list(folder)) {
				items.sorted().filter(p -> (wanted == null || p.getFileName().toString().equals(wanted)) && (folders == null || folders == Files.isDirectory(p)))
						.forEach(p -> found.add(meta(p)));
			}
			answer = "{\"kind\":\"drive#fileList\",\"files\":[" + String.join(",", found) + "]}";
		} else if (path.equals("/drive/v3/files") && method.equals("POST")) { // create a folder or an empty file
			String json = new String(body, StandardCharsets.UTF_8), parent = field(json, "parents");
			Path p = path(parent == null ? "root" : parent).resolve(field(json, "name"));
			if (FOLDER.equals(field(json, "mimeType"))) Files.createDirectories(p);
			else if (!Files.exists(p)) Files.createFile(p);
			answer = meta(p);
		} else if (path.startsWith("/upload/drive/v3/files/")) { // content update
			Path p = path(path.substring("/upload/drive/v3/files/".length()));
			if (query.contains("uploadType=resumable") && !query.contains("upload_id=")) {
				x.getResponseHeaders().add("Location", rootUrl() + path.substring(1) + "?" + query + "&upload_id=1");
				answer = "";
			} else {
				Files.write(p, body);
				answer = meta(p);
			}
		} else {
			x.sendResponseHeaders(404, -1);
			x.close();
			return;
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
		x.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
		if (out.length > 0) x.getResponseBody().write(out);
		x.close();
	}
}
