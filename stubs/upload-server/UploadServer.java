// Stand-in for the server that collects the app's uploaded logs, which can't be had here.
// Run from the project's root: java stubs/upload-server/UploadServer.java PORT FOLDER
// It listens on localhost:PORT (upload_url's port), takes a POSTed JSON array, keeps each upload as a
// file in FOLDER, and answers 200 with the number of rows kept, or 400 for a body that is not a JSON array.
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {
  private static final Pattern STRING =
      Pattern.compile("\"(?:[^\"\\\\\\u0000-\\u001f]|\\\\(?:[\"\\\\/bfnrt]|u[0-9a-fA-F]{4}))*\"");
  private static final Pattern NUMBER = Pattern.compile("-?(?:0|[1-9]\\d*)(?:\\.\\d+)?(?:[eE][+-]?\\d+)?");
  private static final Pattern LITERAL = Pattern.compile("true|false|null");

  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args[0]);
    Path folder = Files.createDirectories(Path.of(args[1]));
    AtomicInteger uploads = new AtomicInteger();
    HttpServer server =
        HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      int rows = "POST".equals(exchange.getRequestMethod()) ? new UploadServer(body).rows() : -1;
      if (rows >= 0) {
        String name = "upload-" + System.currentTimeMillis() + "-" + uploads.incrementAndGet() + ".json";
        Files.writeString(folder.resolve(name), body);
      }
      byte[] answer = (rows >= 0 ? rows + "\n" : "not a JSON array\n").getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(rows >= 0 ? 200 : 400, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.start();
    System.out.println("Upload server on http://localhost:" + port + "/, keeping uploads in " + folder);
  }

  private final String text;
  private int pos;

  private UploadServer(String text) {
    this.text = text;
  }

  /** The number of elements when the whole text is one JSON array, else -1. */
  private int rows() {
    skipSpace();
    if (pos >= text.length() || text.charAt(pos) != '[') return -1;
    try {
      int rows = list(']', false);
      skipSpace();
      return pos == text.length() ? rows : -1;
    } catch (IllegalArgumentException e) {
      return -1;
    }
  }

  /** Reads from an opening bracket to its closing one; returns how many elements it held. */
  private int list(char close, boolean members) {
    pos++;
    skipSpace();
    if (accept(close)) return 0;
    int count = 0;
    do {
      if (members) {
        skipSpace();
        token(STRING);
        skipSpace();
        if (!accept(':')) throw new IllegalArgumentException();
      }
      value();
      count++;
      skipSpace();
    } while (accept(','));
    if (!accept(close)) throw new IllegalArgumentException();
    return count;
  }

  private void value() {
    skipSpace();
    char c = pos < text.length() ? text.charAt(pos) : ' ';
    if (c == '[') list(']', false);
    else if (c == '{') list('}', true);
    else if (c == '"') token(STRING);
    else if (c == '-' || Character.isDigit(c)) token(NUMBER);
    else token(LITERAL);
  }

  private void token(Pattern pattern) {
    Matcher m = pattern.matcher(text).region(pos, text.length());
    if (!m.lookingAt()) throw new IllegalArgumentException();
    pos = m.end();
  }

  private boolean accept(char c) {
    if (pos < text.length() && text.charAt(pos) == c) {
      pos++;
      return true;
    }
    return false;
  }

  private void skipSpace() {
    while (pos < text.length() && " \t\r\n".indexOf(text.charAt(pos)) >= 0) pos++;
  }
}
