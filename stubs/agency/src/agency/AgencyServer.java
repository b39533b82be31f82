/*
 * Stand-in for the agency server and its mail endpoint, which the app calls over HTTP and which
 * can't be had here. It listens on 127.0.0.1, answers the app's /nutshell/api/mbadvisor/ calls
 * from the CSV files in stubs/agency/data, and points the app's server settings
 * (agency.server.url, mail.server.url) at itself. It mails nothing: it keeps and prints each
 * mail request.
 */
package agency;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AgencyServer {

	private static final String API = "/nutshell/api/mbadvisor/";
	private static AgencyServer running;

	private HttpServer http;

	private final File data = new File("stubs/agency/data");
	private final List<Map<String, String>> mailRequests = new ArrayList<>();

	/**
	 * Starts the stand-in once, on the port of the agency.server.url setting (a free port when it
	 * is not set), and points the app's settings at it.
	 */
	public static synchronized AgencyServer start() throws IOException {
		if (running == null) {
			AgencyServer server = new AgencyServer();
			String setting = System.getProperty("agency.server.url");
			int port = setting == null ? 0 : URI.create(setting).getPort();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			http.createContext(API, server::handle);
			http.start();
			String url = "http://127.0.0.1:" + http.getAddress().getPort();
			System.setProperty("agency.server.url", url);
			System.setProperty("mail.server.url", url);
			server.http = http;
			running = server;
		}
		return running;
	}

	/** Stops the stand-in, as an unreachable server; the next start() listens again. */
	public static synchronized void stop() {
		running.http.stop(0);
		running = null;
	}

	/** The mail requests received so far, each with PolicyNumber, EmailID, UID and ReqType. */
	public synchronized List<Map<String, String>> mailRequests() {
		return new ArrayList<>(mailRequests);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		String call = exchange.getRequestURI().getPath().substring(API.length());
		String body;
		switch (call) {
		case "GetValidate":
			body = validate(q.get("id"), q.get("pwd"));
			break;
		case "GetClaimData":
			body = claims(q.get("AgentNumber"), q.get("ReportType"), q.get("SearchValue"));
			break;
		case "GetPaymentDate":
			body = paymentDates(q.get("id"));
			break;
		case "GetCommissionData":
			body = commissions(q.get("AgentNumber"), q.get("ReportType"), q.get("SearchValue"));
			break;
		case "GetResponse":
			body = mail(q);
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String validate(String id, String pwd) throws IOException {
		for (Map<String, String> agent : table("agents.csv")) {
			if (agent.get("id").equals(id) && agent.get("password").equals(pwd)) {
				return "{\"AgentNumber\":" + quote(agent.get("AgentNumber"))
						+ ",\"Response\":{\"message\":\"Valid agent\",\"tag\":\"Success\"}}";
			}
		}
		return "{\"AgentNumber\":\"\",\"Response\":{\"message\":\"Invalid id or password\",\"tag\":\"Fail\"}}";
	}

	private String claims(String agent, String type, String value) throws IOException {
		String column = "CW".equals(type) ? "ClaimNo" : "PW".equals(type) ? "ContractNumber"
				: "PID".equals(type) ? "PivotalcustomerID" : null;
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : table("claims.csv")) {
			if (column != null && row.get("AgentNumber").equals(agent) && row.get(column).equals(value)) {
				found.add(row);
			}
		}
		return array(found);
	}

	private String paymentDates(String agent) throws IOException {
		Set<String> dates = new LinkedHashSet<>();
		for (Map<String, String> row : table("commissions.csv")) {
			if (row.get("AgentNumber").equals(agent)) {
				dates.add(row.get("PaymentDate"));
			}
		}
		List<Map<String, String>> found = new ArrayList<>();
		for (String date : dates) {
			Map<String, String> message = new LinkedHashMap<>();
			message.put("message", date);
			found.add(message);
		}
		return array(found);
	}

	/** Payment dates are dd-MM-yyyy: a month (MM-yyyy) or a year matches the date's end. */
	private String commissions(String agent, String type, String value) throws IOException {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : table("commissions.csv")) {
			String date = row.get("PaymentDate");
			boolean match = "PW".equals(type) ? row.get("PolicyNumber").equals(value)
					: "PDW".equals(type) ? date.equals(value)
					: ("MW".equals(type) || "YW".equals(type)) && date.endsWith("-" + value);
			if (match && row.get("AgentNumber").equals(agent)) {
				found.add(row);
			}
		}
		return array(found);
	}

	private synchronized String mail(Map<String, String> q) {
		Map<String, String> request = new LinkedHashMap<>();
		for (String key : new String[] { "PolicyNumber", "EmailID", "UID", "ReqType" }) {
			request.put(key, q.get(key));
		}
		mailRequests.add(request);
		System.out.println("Mail request kept, not sent: " + request);
		return "{\"message\":\"Request received\",\"tag\":\"Success\"}";
	}

	/** Rows of a CSV data file, keyed by its header line. */
	private List<Map<String, String>> table(String name) throws IOException {
		List<String> lines = Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8);
		String[] header = lines.get(0).split(",");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty()) {
				continue;
			}
			String[] cells = line.split(",", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < header.length; i++) {
				row.put(header[i], cells[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static String array(List<Map<String, String>> rows) {
		StringBuilder json = new StringBuilder("[");
		for (Map<String, String> row : rows) {
			json.append(json.length() > 1 ? ",{" : "{");
			String sep = "";
			for (Map.Entry<String, String> cell : row.entrySet()) {
				json.append(sep).append(quote(cell.getKey())).append(':').append(quote(cell.getValue()));
				sep = ",";
			}
			json.append('}');
		}
		return json.append(']').toString();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
