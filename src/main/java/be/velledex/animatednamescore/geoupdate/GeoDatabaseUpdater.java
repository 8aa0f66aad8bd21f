package be.velledex.animatednamescore.geoupdate;

import be.velledex.animatednamescore.logging.ConsoleLogger;

import lombok.SneakyThrows;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.zip.GZIPInputStream;

public class GeoDatabaseUpdater {
    /**
     * Download the city, country and IPv6 databases
     *
     * @param configuration Database configuration
     */
    @SneakyThrows
    public static void updateDatabases(GeoDatabaseConfig configuration) {
        // A database is fetched only when its configured name equals its path; otherwise its block
        // is skipped.
        if (configuration.getCityDatabaseName().equals(configuration.cityPath)) {
            File cityDatabase = new File(configuration.cityPath);
            // The path must have a parent directory, since getParentFile is used without a check.
            cityDatabase.getParentFile().mkdirs();
            // With the updater disabled, an existing file is kept; the other databases are still
            // looked at.
            if (!cityDatabase.exists() || !configuration.isUpdaterDisabled()) {
                ConsoleLogger.info("Downloading City database ...");
                download(new URL(configuration.getCityUrl()), cityDatabase, configuration.getLastUpdate());
                ConsoleLogger.info(configuration.cityPath + " updated");
            }
        }
        if (configuration.getCountryDatabaseName().equals(configuration.countryPath)) {
            File countryDatabase = new File(configuration.countryPath);
            countryDatabase.getParentFile().mkdirs();
            if (!countryDatabase.exists() || !configuration.isUpdaterDisabled()) {
                ConsoleLogger.info("Downloading Country database ...");
                download(new URL(configuration.getCountryUrl()), countryDatabase, configuration.getLastUpdate());
                ConsoleLogger.info(configuration.countryPath + " updated");
            }
        }
        if (configuration.getIpv6DatabaseName().equals(configuration.ipv6Path)) {
            File ipv6Database = new File(configuration.ipv6Path);
            ipv6Database.getParentFile().mkdirs();
            if (!ipv6Database.exists() || !configuration.isUpdaterDisabled()) {
                ConsoleLogger.info("Downloading IPV6 database ...");
                download(new URL(configuration.getIpv6Url()), ipv6Database, configuration.getLastUpdate());
                ConsoleLogger.info(configuration.ipv6Path + " updated");
            }
        }
        // The timestamp is saved only when the updater is enabled; later runs send it as
        // If-Modified-Since.
        if (configuration.isUpdaterDisabled()) {
            ConsoleLogger.info("Updater disabled.");
        } else {
            // Store timestamp
            configuration.setLastUpdate(new Date().getTime());
            configuration.save();
        }
    }

    /**
     * Download URL to file
     *
     * @param url     Download url
     * @param file    File
     * @param updated update date
     */
    private static void download(URL url, File file, long updated) throws IOException {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream fileOut = null;
        GZIPInputStream in = null;

        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Both limits are 10 seconds; a stall becomes an IOException.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            // An unchanged file should get 304 instead of 200, and only a 200 response writes
            // anything; any other code fails the download.
            urlConnection.setIfModifiedSince(updated);
            urlConnection.connect();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                byte[] buffer = new byte[4096];
                int read;

                // The file is opened only after a 200 response, so other codes leave the existing
                // copy untouched; the body is read as gzip.
                fileOut = new BufferedOutputStream(new FileOutputStream(file));
                in = new GZIPInputStream(urlConnection.getInputStream());
                // read returns -1 at end of stream; a zero-length read just writes nothing.
                while ((read = in.read(buffer, 0, buffer.length)) > -1) {
                    fileOut.write(buffer, 0, read);
                }
            } else if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_NOT_MODIFIED) {
                throw new IOException("Server returned HTTP " + urlConnection.getResponseCode() + " for " + url);
            }
        } catch (IOException e) {
            // Errors are logged and passed on, so the caller neither reports the file as updated
            // nor stores the timestamp.
            ConsoleLogger.error(e.getMessage());
            throw e;
        } finally {
            // Streams stay null without a 200 response, hence the caught NullPointerException.
            try {
                fileOut.close();
            } catch (IOException | NullPointerException e) {

            }
            try {
                in.close();
            } catch (IOException | NullPointerException e) {

            }
            try {
                urlConnection.disconnect();
            } catch (NullPointerException e) {

            }

        }
    }
}
