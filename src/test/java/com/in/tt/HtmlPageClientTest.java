/*
 * Exercises HtmlPageClient against a local HttpServer that is started once for the whole class on
 * a port the OS picks. Its contexts echo the Cookie header, record a form post and redirect, serve
 * a byte pattern, serve an empty body, or answer 404. The /form handler runs on the server's
 * thread and stores the body and cookie in static fields, which a test reads only after postForm
 * has returned. The fetchWithCookies test instead uses a one-shot raw socket server. The parsing
 * tests all read the PAGE constant or small inline snippets.
 */
package com.in.tt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class HtmlPageClientTest {

	/**
	 * Filled in startServer with (byte) i, so the values wrap every 256 bytes (index 256 holds 0,
	 * index 257 holds 1). A dropped, repeated or reordered chunk in the downloaded copy then fails
	 * assertArrayEquals.
	 */
	private static final byte[] FILE_BYTES = new byte[10000];
	private static HttpServer server;
	/**
	 * Set only after server.start(), because the port is known only then. The /form handler reads
	 * it when a request arrives to build its Location header.
	 */
	private static String base;
	/**
	 * These keep the values from the most recent /form request. A test may check them only after
	 * its own post has completed.
	 */
	private static String postedBody;
	private static String postedCookie;

	/**
	 * JUnit creates a new test-class instance for each test method, so each test gets its own
	 * client.
	 */
	private final HtmlPageClient client = new HtmlPageClient();

	/**
	 * One fixture feeds every extractor: a link carrying an ID query, a hidden input whose value
	 * needs URL encoding, an error div, a grid table whose class ends in a space, a download link
	 * followed by a script with a newline and tab, and a label/value table whose Status row has a
	 * third cell.
	 */
	private static final String PAGE = "<html><body>\n"
			+ "<a href=\"/e-Filing/MyAccount/MyAccountHome.html?ID=ACC12345\">My Account</a>\n"
			+ "<form><input type=\"hidden\" name=\"token\" value=\"a b&c\"/>\n"
			+ "<input id=\"userName\" type=\"text\" value=\"ABCDE1234F\" /></form>\n"
			+ "<div errorFor=\"password\" class=\"error\">Invalid Password</div>\n"
			+ "<table class=\"grid \"><tr class=\"odd\"><td>ITR-1</td><td>2013-14</td></tr></table>\n"
			+ "<a id=\"downloadLink\" href=\"#\">Download</a><script>\n\tdoDownload('ITR-V');\n</script>\n"
			+ "<table><tr><td>Acknowledgement No</td><td>998877</td></tr>\n"
			+ "<tr><td>Status</td><td>Received</td><td> <p>-</p></td></tr></table>\n"
			+ "</body></html>";

	@BeforeClass
	public static void startServer() throws Exception {
		for (int i = 0; i < FILE_BYTES.length; i++) {
			FILE_BYTES[i] = (byte) i;
		}
		// Port 0 makes the OS pick a free port, and backlog 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// When no Cookie header arrives, getFirst gives null and the body reads "cookie: null".
		// The tests can therefore see exactly which cookie the client sent.
		server.createContext("/page", exchange -> respond(exchange, 200,
				("cookie: " + exchange.getRequestHeaders().getFirst("Cookie")).getBytes()));
		// Answers 302 to /page. The final "cookie: ..." text therefore shows that postForm
		// followed the redirect and sent the cookie again.
		server.createContext("/form", exchange -> {
			postedBody = new String(exchange.getRequestBody().readAllBytes());
			postedCookie = exchange.getRequestHeaders().getFirst("Cookie");
			exchange.getResponseHeaders().add("Location", base + "/page");
			respond(exchange, 302, new byte[0]);
		});
		server.createContext("/file", exchange -> respond(exchange, 200, FILE_BYTES));
		server.createContext("/empty", exchange -> respond(exchange, 200, new byte[0]));
		server.createContext("/missing", exchange -> respond(exchange, 404, "gone".getBytes()));
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
		// HttpServer takes -1 as "no body" and 0 as "chunked". Empty bodies (the 302 and /empty)
		// are therefore sent with no body at all.
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Test
	public void fetchWithCookiesGivesCookiesAndBody() throws Exception {
		// HttpServer would send "Set-cookie"; the portal sends "Set-Cookie"
		try (ServerSocket portal = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Drains the request headers up to the blank line, then writes a raw response with two
			// Set-Cookie headers. Content-Length 18 matches "<html>login</html>" (6 + 5 + 7
			// characters).
			new Thread(() -> {
				try (Socket socket = portal.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					while (!request.readLine().isEmpty()) {
					}
					socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nSet-Cookie: JSESSIONID=abc123; Path=/\r\n"
							+ "Set-Cookie: token=xyz; Path=/\r\nContent-Length: 18\r\nConnection: close\r\n\r\n"
							+ "<html>login</html>").getBytes());
				} catch (IOException e) {
				}
			}).start();
			String[] result = client.fetchWithCookies("http://localhost:" + portal.getLocalPort() + "/login");
			// The first element expected lists the cookies in the reverse of their header order,
			// joined with "; ". The second is the token cookie alone, and the third is the body.
			assertArrayEquals(new String[] { "token=xyz; JSESSIONID=abc123",
					"token=xyz", "<html>login</html>" }, result);
		}
		// On a 404 this method is expected to give null, whereas fetchPage and postForm give the
		// string "Error".
		assertNull(client.fetchWithCookies(base + "/missing"));
	}

	@Test
	public void fetchPageSendsTheCookie() {
		assertEquals("cookie: JSESSIONID=abc123", client.fetchPage(base + "/page", "JSESSIONID=abc123"));
		assertEquals("Error", client.fetchPage(base + "/missing", "JSESSIONID=abc123"));
	}

	@Test
	public void postFormSendsFieldsAndFollowsTheRedirect() {
		assertEquals("cookie: JSESSIONID=abc123",
				client.postForm(base + "/form", base + "/login", "JSESSIONID=abc123", "pan=ABCDE1234F&ay=2013-14"));
		assertEquals("pan=ABCDE1234F&ay=2013-14", postedBody);
		assertEquals("JSESSIONID=abc123", postedCookie);
		// /page does not redirect, so the answer is that page itself. This shows the cookie is
		// sent on the POST too.
		assertEquals("cookie: c=1", client.postForm(base + "/page", base + "/login", "c=1", "x=1"));
		assertEquals("Error", client.postForm(base + "/missing", base + "/login", "c=1", "x=1"));
	}

	@Test
	public void downloadFileWritesTheBytes() throws Exception {
		File file = File.createTempFile("itrv", ".pdf");
		file.deleteOnExit();
		// The same temp file is reused for all three calls. The expected results are "OK" for a
		// 200 with bytes, "Failed" for a 200 with an empty body, and "Error" for a 404.
		assertEquals("OK", HtmlPageClient.downloadFile(base + "/file", "c=1", file.getPath()));
		assertArrayEquals(FILE_BYTES, Files.readAllBytes(file.toPath()));
		assertEquals("Failed", HtmlPageClient.downloadFile(base + "/empty", "c=1", file.getPath()));
		assertEquals("Error", HtmlPageClient.downloadFile(base + "/missing", "c=1", file.getPath()));
	}

	@Test
	public void extractInputValueReadsEncodesOrGivesEmpty() {
		assertEquals("ABCDE1234F", HtmlPageClient.extractInputValue(PAGE, "userName", false, false, "id"));
		// With the fourth argument true, "a b&c" comes back form-encoded: the space becomes + and
		// & becomes %26. An id that matches no input gives "".
		assertEquals("a+b%26c", HtmlPageClient.extractInputValue(PAGE, "token", false, true, "name"));
		assertEquals("", HtmlPageClient.extractInputValue(PAGE, "password", false, false, "id"));
	}

	@Test
	public void extractsPiecesOfThePage() {
		assertEquals("ACC12345", HtmlPageClient.extractAccountId(PAGE));
		// A page whose only link has no ID query is expected to give "".
		assertEquals("", HtmlPageClient.extractAccountId("<html><body><a href=\"/e-Filing/Login.html\">Login</a></body></html>"));
		assertEquals("Invalid Password", client.getFieldError(PAGE, "password"));
		// A span with no class is expected to give "", even though its errorFor matches the field.
		assertEquals("", client.getFieldError("<span errorFor=\"pan\">Invalid PAN</span>", "pan"));
		assertEquals("<table class=\"grid \"><tr class=\"odd\"><td>ITR-1</td><td>2013-14</td></tr></table>",
				client.extractGridTable(PAGE));
		// The expected text joins the link to the script, drops the newline and tab, and ends at
		// the first semicolon without "</script>".
		assertEquals("<a id=\"downloadLink\" href=\"#\">Download</a><script>doDownload('ITR-V');",
				client.extractScriptSection(PAGE, "id=\"downloadLink\""));
		// The expected row runs from "<tr" up to the "<td>" that opens the matching year cell, so
		// it ends just before "2013-14".
		assertEquals("<tr class=\"odd\"><td>ITR-1</td><td>", client.extractRowByYear(PAGE, "2013-14"));
	}

	@Test
	public void extractTableCellReadsTheValueBesideTheLabel() {
		// The value is taken from the cell after the label, and an extra third cell (as in the
		// Status row) is ignored. The expected result is "" when the row has no closing </tr>,
		// when the row tag carries a class, or when the value cell holds only "<p>-</p>".
		assertEquals("998877", HtmlPageClient.extractTableCell(PAGE, "Acknowledgement No"));
		assertEquals("Received", HtmlPageClient.extractTableCell(PAGE, "Status"));
		assertEquals("", HtmlPageClient.extractTableCell("<table><tr><td>PAN</td><td>ABCDE1234F</td></table>", "PAN"));
		assertEquals("", HtmlPageClient.extractTableCell("<table><tr class=\"odd\"><td>PAN</td><td>ABCDE1234F</td></tr></table>", "PAN"));
		assertEquals("", HtmlPageClient.extractTableCell("<table><tr><td>Refund</td><td> <p>-</p></td></tr></table>", "Refund"));
	}
}
