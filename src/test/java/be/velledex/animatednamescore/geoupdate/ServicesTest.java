/*
 * Runs a local HTTP server whose answers the tests steer. Each path gets "database <name>",
 * gzipped when the name ends in .gz. The path "forbidden" gets 403. A request carrying
 * If-Modified-Since gets 304 once notModified is set. The geo updater is pointed at it through
 * geo/settings.yml to check downloads, kept files and failures. The file also checks reading a
 * URL, time formatting and saving a serialized data file.
 */
package be.velledex.animatednamescore.geoupdate;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import be.velledex.animatednames.PluginHarness;
import be.velledex.animatednamescore.m.SerializedDataFile;
import be.velledex.animatednamescore.message.translate.parser.TranslationJsonParser;
import be.velledex.animatednamescore.time.TimeFormatter;
import be.velledex.animatednamescore.time.TimePart;

/**
 * The geo database download, URL reading, time formatting and serialized data files
 */
public class ServicesTest extends PluginHarness {
	private HttpServer http;
	/**
	 * Set by the test thread and read on the HTTP server's handler thread, hence volatile.
	 */
	private volatile boolean notModified = false;

	@Before
	public void startHttpServer() throws Exception {
		// Port 0 lets the system pick a free port; url() reads it back from getAddress().
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			// Drops the leading slash, so "/city.gz" becomes "city.gz".
			String name = exchange.getRequestURI().getPath().substring(1);
			if (notModified && exchange.getRequestHeaders().getFirst("If-Modified-Since") != null) {
				exchange.sendResponseHeaders(304, -1);
				exchange.close();
				return;
			}
			if (name.equals("forbidden")) {
				exchange.sendResponseHeaders(403, -1);
				exchange.close();
				return;
			}
			byte[] body = ("database " + name).getBytes(StandardCharsets.UTF_8);
			// The tests expect the plain "database city.gz" in the saved file, so the updater has
			// to unzip .gz downloads.
			if (name.endsWith(".gz")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
					gzip.write(body);
				}
				body = zipped.toByteArray();
			}
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
	}

	@After
	public void stopHttpServer() {
		http.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + path;
	}

	/**
	 * Writes the default settings only when the file is absent, so a test that wrote its own keeps
	 * them. Each call builds a fresh config, which rereads values such as the last update.
	 */
	private GeoDatabaseConfig geoConfig() throws Exception {
		File settings = new File(dataFolder, "geo/settings.yml");
		if (!settings.exists())
			write("geo/settings.yml", "city:", "  url: " + url("city.gz"), "country:", "  url: " + url("country.gz"),
					"ipv6:", "  url: " + url("ipv6.gz"));
		return new GeoDatabaseConfig(settings);
	}

	@Test
	public void geoDatabasesAreDownloadedAndKeptWhenNotModified() throws Exception {
		GeoDatabaseUpdater.updateDatabases(geoConfig());
		assertEquals("database city.gz", read("geo/GeoLite2-City.mmdb"));
		assertEquals("database ipv6.gz", read("geo/GeoIPv6.dat"));
		long lastUpdate = geoConfig().getLastUpdate();
		assertEquals(true, lastUpdate > 0);
		// The local copy is changed so a redownload would show. With notModified on, the server
		// answers 304, and the file must stay "kept".
		write("geo/GeoLite2-Country.mmdb", "kept");
		notModified = true;
		GeoDatabaseUpdater.updateDatabases(geoConfig());
		assertEquals("kept", read("geo/GeoLite2-Country.mmdb"));
	}

	/**
	 * Gives the class of the exception that updateDatabases threw, or null when it threw none.
	 */
	private Class<?> updateFailure() throws Exception {
		GeoDatabaseConfig config = geoConfig();
		try {
			GeoDatabaseUpdater.updateDatabases(config);
			return null;
		} catch (Exception ex) {
			return ex.getClass();
		}
	}

	@Test
	public void theUpdaterOffKeepsOnlyPresentDatabasesAndARefusedDownloadIsNoUpdate() throws Exception {
		write("geo/GeoLite2-City.mmdb", "kept");
		// With the updater disabled, the city file that is present stays as it is and the absent
		// country file is still fetched. The refused ipv6 download ends in an IOException.
		write("geo/settings.yml", "updater-disabled: true", "city:", "  url: " + url("city.gz"), "country:",
				"  url: " + url("country.gz"), "ipv6:", "  url: " + url("forbidden"));
		assertEquals(IOException.class, updateFailure());
		assertEquals("kept", read("geo/GeoLite2-City.mmdb"));
		assertEquals("database country.gz", read("geo/GeoLite2-Country.mmdb"));
		write("geo/settings.yml", "city:", "  url: " + url("city.gz"), "country:", "  url: " + url("country.gz"), "ipv6:",
				"  url: " + url("forbidden"));
		assertEquals(IOException.class, updateFailure());
		// With the updater enabled, the same refused download means the last update is not
		// recorded and stays 0.
		assertEquals(0, geoConfig().getLastUpdate());
	}

	@Test
	public void readUrlGivesTheBodyOrNothing() throws Exception {
		assertEquals("database hello", TranslationJsonParser.readUrl(url("hello")));
		int closed;
		// Binding port 0 and closing at once gives a port nothing listens on, where readUrl must
		// give "" instead of throwing.
		try (ServerSocket free = new ServerSocket(0)) {
			closed = free.getLocalPort();
		}
		assertEquals("", TranslationJsonParser.readUrl("http://127.0.0.1:" + closed + "/"));
	}

	@Test
	public void timeIsFormattedByParts() {
		// Zero parts are left out. 125 is 2m 5s, 3725 is 3600+120+5, 90061 is 86400+3600+60+1, and
		// 173100 is 2×86400+300, which gives "2d 5m".
		assertEquals(Arrays.asList("45s", "2m 5s", "1h 2m 5s", "1h", "1d 1h 1m 1s", "2d 5m"),
				Arrays.asList(TimeFormatter.format(45), TimeFormatter.format(125), TimeFormatter.format(3725),
						TimeFormatter.format(3600), TimeFormatter.format(90061), TimeFormatter.format(173100)));
		// formatPart gives the count of one part only: 90061 holds 1 of each part, and 45 s holds
		// 0 hours.
		assertEquals(Arrays.asList("1", "1", "1", "1", "0", "45"),
				Arrays.asList(TimeFormatter.formatPart(90061, TimePart.DAYS), TimeFormatter.formatPart(90061, TimePart.HOURS),
						TimeFormatter.formatPart(90061, TimePart.MINUTES), TimeFormatter.formatPart(90061, TimePart.SECONDS),
						TimeFormatter.formatPart(45, TimePart.HOURS), TimeFormatter.formatPart(45, TimePart.SECONDS)));
	}

	@Test
	public void aSerializedDataFileSavesAndLoadsAnObject() throws Exception {
		enable();
		new SerializedDataFile(plugin, "data", "scores").save(new java.util.TreeMap<String, Integer>(
				java.util.Collections.singletonMap("alice", 7)));
		// One tick passes before a second instance reads the file back. The TreeMap fixes the
		// order that toString shows.
		server.tick(1);
		assertEquals("{alice=7}", new SerializedDataFile(plugin, "data", "scores").getData().toString());
		assertEquals(true, Files.exists(new File(dataFolder, "data/scores.dat").toPath()));
	}
}
