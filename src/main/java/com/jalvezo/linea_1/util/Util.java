package com.jalvezo.linea_1.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device checks, request encoding and transport, and Spanish date formatting.
 */
public class Util {
    /** The server's date format, e.g. "2024-03-05 14:30:00". */
    public static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";
    private static final Locale ES = new Locale("es", "PE");

    /**
     * True when a su binary is found in one of the usual places of a rooted device.
     */
    public static boolean isRooted() {
        for (String path : new String[]{"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
                "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su"}) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * True when the Frida agent is mapped into this process.
     */
    public static boolean revisaProcesos() {
        try (BufferedReader reader = new BufferedReader(new java.io.FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("frida")) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String paramEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * GET sends the params in the query string, POST as a form body. Returns the response body.
     */
    public static String getUrlContent(boolean byPost, String url, String params) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(byPost ? url : url + "?" + params).openConnection();
        con.setConnectTimeout(15000);
        con.setReadTimeout(30000);
        if (byPost) {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = con.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
        }
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) body.append(line).append('\n');
        } finally {
            con.disconnect();
        }
        return body.toString();
    }

    public static String dateFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, ES).format(new Date(millis));
    }

    /**
     * Formats a server date; an unreadable one is returned as it came.
     */
    public static String dateFormat(String serverDate, String pattern) {
        try {
            return dateFormat(new SimpleDateFormat(SERVER_DATE, Locale.US).parse(serverDate).getTime(), pattern);
        } catch (Exception e) {
            return serverDate;
        }
    }

    public static String dateFormat(String serverDate) {
        return dateFormat(serverDate, "dd 'de' MMM yyyy");
    }
}
