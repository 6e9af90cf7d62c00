/*
 * Drives an HTTP session carried by a cookie over HttpURLConnection, then scrapes values out of
 * the returned HTML by plain string searching. fetchWithCookies opens a session with a GET and
 * returns a cookie header string, the first cookie and the page body. postForm, fetchPage and
 * downloadFile send a given cookie string verbatim in the Cookie header, and postForm follows a
 * 302 through fetchPage. The parsing helpers share one technique: find a marker, step back one
 * character at a time to an opening tag, then cut up to a closing marker. The class has no fields,
 * so calls share no state; network failures come back as "Error", "Failed" or null instead of
 * exceptions.
 */
package com.in.tt;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class HtmlPageClient {

	/**
	 * Posts an already URL-encoded form body and returns the trimmed response text, or the literal
	 * string "Error" if any exception occurs.
	 */
	public final String postForm(String TargetUrl, String ReferUrl,
			String cCookie, String urlParameters) {
		HttpURLConnection Urlconnection = null;
		try {
			URL url;
			url = new URL(TargetUrl);
			Urlconnection = (HttpURLConnection) url.openConnection();
			// Redirects are turned off so a 302 reaches the check below and is re-requested as a
			// GET that carries the same cookie.
			Urlconnection.setInstanceFollowRedirects(false);
			Urlconnection.setRequestMethod("POST");
			Urlconnection.setRequestProperty("Accept",
					"image/gif, text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			Urlconnection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
			Urlconnection.setRequestProperty("Cookie", cCookie);
			Urlconnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			Urlconnection.setRequestProperty("Content-Length",
					Integer.toString(urlParameters.getBytes().length));
			Urlconnection.setUseCaches(false);
			Urlconnection.setDoInput(true);
			Urlconnection.setDoOutput(true);

			// Send request
			DataOutputStream wr = new DataOutputStream(
					Urlconnection.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.flush();
			wr.close();

			String response;
			int responseCode = Urlconnection.getResponseCode();

			// Only 302 is followed. Any other status reads the body, and getInputStream throws for
			// 4xx/5xx codes, which ends up as "Error".
			if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				response = fetchPage(Urlconnection.getHeaderField("Location"),
						cCookie);
			} else {
				InputStream in = new BufferedInputStream(
						Urlconnection.getInputStream());
				response = readStream(in);
				in.close();
			}
			return response.trim();
		} catch (Exception e) {
			return "Error";
		} finally {
			if (Urlconnection != null) {
				Urlconnection.disconnect();
			}
		}

	}

	/**
	 * Plain GET with the given cookie. The body is read through readStream and trimmed; any
	 * exception, including an error status, returns "Error".
	 */
	public final String fetchPage(String TargetUrl, String cCookie) {
		HttpURLConnection Urlconnection = null;
		try {
			URL url;
			url = new URL(TargetUrl);
			Urlconnection = (HttpURLConnection) url.openConnection();
			Urlconnection.setRequestMethod("GET");
			Urlconnection.setRequestProperty("Accept",
					"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			Urlconnection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
			Urlconnection.setRequestProperty("Cookie", cCookie);
			Urlconnection.setUseCaches(false);
			Urlconnection.setDoInput(true);
			Urlconnection.setDoOutput(false);
			Urlconnection.connect();
			InputStream in = new BufferedInputStream(
					Urlconnection.getInputStream());
			String response = readStream(in);
			in.close();
			return response.trim();
		} catch (Exception e) {
			return "Error";
		} finally {
			if (Urlconnection != null) {
				Urlconnection.disconnect();
			}
		}
	}

	/**
	 * Streams the response body into the file at FPath and returns "OK". "Failed" means the very
	 * first read hit end of stream, and in that case no file is created. Any exception returns
	 * "Error".
	 */
	public static String downloadFile(String TargetUrl, String cCookie,
			String FPath) {
		HttpURLConnection Urlconnection = null;
		try {
			URL url;
			String Response = null;
			url = new URL(TargetUrl);
			Urlconnection = (HttpURLConnection) url.openConnection();
			Urlconnection.setRequestMethod("GET");
			Urlconnection.setRequestProperty("Accept",
					"image/gif, text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			Urlconnection.setRequestProperty("Cookie", cCookie);
			Urlconnection.setRequestProperty("Accept-Language", "en-US");
			Urlconnection.setUseCaches(false);
			Urlconnection.setDoInput(true);
			Urlconnection.setDoOutput(false);
			InputStream in = Urlconnection.getInputStream();
			byte[] buffer = new byte[4096];
			// The first chunk is read before the file is opened, so an empty body never creates or
			// truncates FPath.
			int Fchk = in.read(buffer);
			if (Fchk != -1) {
				OutputStream os = new FileOutputStream(FPath);
				os.write(buffer, 0, Fchk);
				// Loop until the end of the input stream
				int bytesRead;
				while ((bytesRead = in.read(buffer)) != -1) {
					os.write(buffer, 0, bytesRead);
				}
				os.flush();
				os.close();
				Response = "OK";
			} else {
				Response = "Failed";
			}
			in.close();
			return Response.trim();
		} catch (Exception e) {
			return "Error";
		} finally {
			if (Urlconnection != null) {
				Urlconnection.disconnect();
			}
		}
	}

	/**
	 * Returns {cookie header string, first cookie, body}, or null if the status is not 200 or
	 * anything throws. A fresh CookieManager is used per call, so cookies never carry over between
	 * calls.
	 */
	public final String[] fetchWithCookies(String TargetUrl) {
		HttpURLConnection Urlconnection = null;
		CookieManager msCookieManager = new CookieManager();

		try {

			URL url = new URL(TargetUrl);
			URI uri = new URI(TargetUrl);
			Urlconnection = (HttpURLConnection) url.openConnection();
			Urlconnection.setRequestMethod("GET");
			Urlconnection.setRequestProperty("Accept",
					"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			Urlconnection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

			int responseCode;
			// getResponseCode sends the request, so the headers are available before the body is
			// read below.
			responseCode = Urlconnection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				return null;
			}
			Map<String, List<String>> headerFields = Urlconnection
					.getHeaderFields();
			List<String> cookiesHeader = headerFields.get("Set-Cookie");
			if (cookiesHeader != null) {

				for (String cookie : cookiesHeader) {

					// HttpCookie.parse can return several cookies for one header, but only the
					// first of each Set-Cookie line is stored.
					msCookieManager.getCookieStore().add(uri,
							HttpCookie.parse(cookie).get(0));
				}

			}

			String Cookies = msCookieManager.getCookieStore().getCookies()
					.toString();
			// The store list prints as "[a=1, b=2]", which these replacements turn into "a=1;
			// b=2", the form a Cookie request header expects.
			Cookies = Cookies.replace("[", "").replace("]", "")
					.replace(",", ";");
			Cookies = Cookies.trim();
			// If the response set no cookies, get(0) throws, and the method returns null instead
			// of a result with empty cookies.
			String FirstCookie = msCookieManager.getCookieStore().getCookies()
					.get(0).toString();
			InputStream in = new BufferedInputStream(
					Urlconnection.getInputStream());
			String response = readStream(in);
			in.close();
			String[] result = new String[3];
			result[0] = Cookies.trim();
			result[1] = FirstCookie.trim();
			result[2] = response.trim();
			return result;
		} catch (Exception e) {
			return null;
		} finally {
			if (Urlconnection != null) {
				Urlconnection.disconnect();
			}
		}
	}

	/**
	 * Returns the value attribute of the input element carrying ID_Name="sFieldId", URL-encoded as
	 * UTF-8 if EncodeValue is set. It returns "" if the attribute or value is absent, and null if
	 * no "<input " precedes the attribute.
	 */
	public static String extractInputValue(String sPageHtml, String sFieldId,
			boolean AppendValueWithId, boolean EncodeValue, String ID_Name) {
		String value = "";
		String block = "";
		int startIndex = 0;
		int endIndex = 0;
		// Example: ID_Name "id" and sFieldId "tok" give the search text id="tok".
		sFieldId = ID_Name + "=\"" + sFieldId + "\"";
		String chunk = "";
		try {
			if (sPageHtml.contains(sFieldId)) {
				startIndex = sPageHtml.indexOf(sFieldId);
				if (startIndex >= 0) {
					// Each pass compares the 7 characters starting one before startIndex, then
					// steps back. On exit startIndex sits on the '<' of "<input ". Running past
					// the start of the page throws and yields null.
					do {
						chunk = sPageHtml.substring((startIndex - 1),
								startIndex + 6);
						startIndex = startIndex - 1;
					} while (!chunk.toUpperCase().equals("<INPUT "));

					// The element is taken to end at the next "/>", so only self-closing input
					// tags are cut at their own end.
					endIndex = sPageHtml.indexOf("/>", startIndex);
				}
				if ((startIndex >= 0) && (endIndex >= 0)) {
					block = sPageHtml.substring(startIndex, endIndex);
					// The match is case-sensitive and needs double quotes. Adding 7 skips the text
					// value=" itself. Example: <input id="tok" value="a b"/> gives "a b", or "a+b"
					// when encoded.
					startIndex = block.indexOf("value=\"");
					if (startIndex >= 0) {
						startIndex = startIndex + 7;
						endIndex = block.indexOf("\"", startIndex);
						if (endIndex >= 0) {
							value = block.substring(startIndex, endIndex);
						} else {
							value = "";
						}
					} else {
						value = "";
					}
				} else {
					value = "";
				}

			}
			if (EncodeValue) {
				value = URLEncoder.encode(value, "UTF-8");
			}
			return value;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Returns the text between the fixed account link prefix and the following quote-and-bracket,
	 * e.g. ...?ID=123"> gives "123", or "" if the prefix is absent.
	 */
	public static String extractAccountId(String sPageHtml) {
		int startIndex = 0;
		int endIndex = 0;
		String AccountID = "";
		String sChunk = "<a href=\"/e-Filing/MyAccount/MyAccountHome.html?ID=";
		startIndex = sPageHtml.indexOf(sChunk);
		if (startIndex < 0) {
			return AccountID;
		}
		startIndex = startIndex + sChunk.length();
		endIndex = sPageHtml.indexOf("\">", startIndex);
		AccountID = sPageHtml.substring(startIndex, endIndex);
		return AccountID;
	}

	/**
	 * Returns the markup from the nearest Content_Start before sFieldId up to and including the
	 * first Content_End after it, trimmed. It returns "" if the marker or the opening tag is not
	 * found.
	 */
	private static String extractBlock(String sPageHtml, String sFieldId,
			String Content_Start, String Content_End) {
		String block = "";
		int startIndex = 0;
		int endIndex = 0;
		int Clength = Content_Start.length();
		if (sPageHtml.contains(sFieldId)) {

			startIndex = sPageHtml.indexOf(sFieldId);
			if (startIndex >= 0) {
				try {
					String chunk = "";
					do {
						// The substring is Clength characters long and is uppercased before
						// comparing, so Content_Start must be given in upper case to ever match.
						chunk = sPageHtml.substring((startIndex - 1),
								startIndex + (Clength - 1));
						startIndex = startIndex - 1;
					} while (!chunk.toUpperCase().equals(Content_Start));
				} catch (Exception ex) {
					return "";
				}
				// Content_End is matched as written (case-sensitive), and the first occurrence
				// after the opening tag wins, so a nested element of the same kind cuts the block
				// short.
				endIndex = sPageHtml.indexOf(Content_End, startIndex);
			}
			if ((startIndex >= 0) && (endIndex >= 0)) {
				block = sPageHtml.substring(startIndex, endIndex);
				block = block + Content_End;
			}
		}
		return block.trim();
	}

	/**
	 * Returns the text of the error div whose errorFor attribute equals sFieldId. The opening tag
	 * is stripped only when it reads exactly <div errorFor="x" class="error">, so any other
	 * attribute order leaves it in the result.
	 */
	public final String getFieldError(String sPageHtml, String sFieldId) {
		String result;
		result = "errorFor=\"" + sFieldId + "\"";
		result = extractBlock(sPageHtml, result, "<DIV ", "</div>");
		if (!(result.equals(""))) {
			result = result.replace("<div errorFor=\"" + sFieldId
					+ "\" class=\"error\">", "");
			result = result.replace("</div>", "");
		}
		result = result.trim();
		return result;
	}

	/**
	 * Finds the first table whose class text is exactly "grid " with the trailing space, including
	 * its closing tag.
	 */
	public final String extractGridTable(String sPageHtml) {
		String result;
		result = "class=\"grid \"";
		result = extractBlock(sPageHtml, result, "<TABLE ", "</table>");
		return result;
	}

	/**
	 * Takes the markup from the nearest "<A " before sFieldId through the first "</script>" after
	 * it, then drops that tag and all CR, LF and tab characters.
	 */
	public final String extractScriptSection(String sPageHtml,
			String sFieldId) {
		String result;

		result = extractBlock(sPageHtml, sFieldId, "<A ", "</script>");
		result = result.replace("</script>", "");
		result = result.replace("\r", "");
		result = result.replace("\n", "");
		result = result.replace("\t", "");
		result = result.trim();
		return result;
	}

	public final String extractRowByYear(String sPageHtml, String AssYear) {

		String result;
		result = AssYear.trim();
		// The end marker is the year itself, so the block runs from <tr class=" to the year text.
		// Example: <tr class="odd"><td>2015-16 with year 2015-16 leaves <tr class="odd"><td>.
		result = extractBlock(sPageHtml, result, "<TR CLASS=\"", AssYear);
		result = result.replace(AssYear, "");
		result = result.replace("\r", "");
		result = result.replace("\n", "");
		result = result.replace("\t", "");
		result = result.trim();
		return result;
	}

	/**
	 * Returns the cell text after the first cell of the bare <tr> row containing sFieldId.
	 * Example: <tr><td>Label</td><td>42</td></tr> gives "42". Later cells are joined with no
	 * separator, so <td>1</td><td>2</td> gives "12".
	 */
	public static String extractTableCell(String sPageHtml,
			String sFieldId) {
		String block = "";
		int startIndex = 0;
		int endIndex = 0;
		int Dstart, Dend;
		String chunk = "";
		sFieldId = sFieldId.trim();
		if (sPageHtml.contains(sFieldId)) {
			startIndex = sPageHtml.indexOf(sFieldId);
			if (startIndex >= 0) {
				try {
					do {
						chunk = sPageHtml.substring((startIndex - 1),
								startIndex + 3);
						startIndex = startIndex - 1;
					} while (!chunk.toUpperCase().equals("<TR>"));
				} catch (Exception ex) {
					return "";
				}
				endIndex = sPageHtml.indexOf("</tr>", startIndex);
			}
			if ((startIndex >= 0) && (endIndex >= 0)) {
				block = sPageHtml.substring(startIndex, endIndex + 5);
				// Cells holding only a dash paragraph are removed before the cut, so they add
				// nothing to the result.
				block = block.replace("</td><td> <p>-</p></td>", "");
				Dstart = block.indexOf("</td><td>");
				Dend = block.indexOf("</tr>");
				// A row with a single cell has no "</td><td>", so it returns "".
				if (Dstart < 0) {
					return "";
				}
				block = block.substring(Dstart, Dend);
				block = block.replace("<td>", "");
				block = block.replace("<tr>", "");
				block = block.replace("</td>", "");
				block = block.trim();
			}
		}
		return block;
	}

	/**
	 * Reads the whole stream as lines in the platform default charset. It closes both the reader
	 * and the stream, and on a read error prints the trace and returns what was read so far.
	 */
	private static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Each line gets "\n", so CRLF endings become LF and a trailing newline is added,
				// which callers remove with trim.
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
