/*
 * Replacement of the league's web service, which can't be had here (see README.md): a small HTTPS
 * server on this machine that answers CoreDB's requests from a data file of its own and serves
 * the photos that the data names.
 *
 * GET /_Webservice/data.aspx?Appkey=...&recordtype=T&guid=G (AREAS: &recordkey=K) answers
 * {"results":[...]} with the records of type T whose parent key is G; an unknown type or key
 * gives an empty list. GET /photos/NAME answers the file NAME of the photo folder.
 *
 * Settings: league.data (the data file, read at each request), league.keystore (its key, made
 * by the build), the port as the first argument or league.port.
 */
package com.selsazo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LeagueService
{
	private static final Path PHOTOS = Paths.get("stubs/league-service/photos");

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("league.port", 8443);
		start(port);
		System.out.println("League service replacement: https://localhost:" + port + "/_Webservice/data.aspx");
	}

	public static HttpsServer start(int port) throws Exception
	{
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("league.keystore", "target/league-service.p12")))
		{
			keyStore.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/_Webservice/data.aspx", LeagueService::answerRecords);
		server.createContext("/photos/", LeagueService::answerPhoto);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	private static void answerRecords(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
		{
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
		}
		String type = query.get("recordtype");
		String key = query.containsKey("recordkey") ? query.get("recordkey") : query.getOrDefault("guid", "");

		// each line of the data file: record type, parent key, the record's JSON, split by tabs
		StringBuilder records = new StringBuilder();
		Path data = Paths.get(System.getProperty("league.data", "stubs/league-service/league-data.tsv"));
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8))
		{
			String[] fields = line.split("\t", 3);
			if (fields.length == 3 && fields[0].equals(type) && fields[1].equals(key))
			{
				if (records.length() > 0)
					records.append(',');
				records.append(fields[2]);
			}
		}
		String server = "https://localhost:" + exchange.getLocalAddress().getPort();
		String body = "{\"results\":[" + records + "]}";
		send(exchange, 200, "application/json", body.replace("{server}", server).getBytes(StandardCharsets.UTF_8));
	}

	private static void answerPhoto(HttpExchange exchange) throws IOException
	{
		Path photo = PHOTOS.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
		if (Files.isRegularFile(photo))
			send(exchange, 200, "image/png", Files.readAllBytes(photo));
		else
			send(exchange, 404, "text/plain", "no such photo".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
